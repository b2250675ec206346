/*
 * Status stored as an int column: 0 disabled, 1 enabled.
 */
package com.jaldarix.model.base.enums;

public enum EStatus {
	disabled(0), enabled(1);

	private final int value;

	EStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static EStatus get(int value) {
		for (EStatus status : values()) {
			if (status.value == value) {
				return status;
			}
		}
		// An int that matches no constant gives null.
		return null;
	}
}
