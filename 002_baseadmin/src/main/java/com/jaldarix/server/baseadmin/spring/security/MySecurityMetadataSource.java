/*
 * Maps a request URL to the authorities it requires: URLs matching any admin common pattern need
 * only the common role, and every other URL uses AuthorityHP's lookup.
 */
package com.jaldarix.server.baseadmin.spring.security;

import com.jaldarix.core.base.conf.MappingConf;
import com.jaldarix.core.base.utils.StrUtil;
import com.jaldarix.server.base.spring.security.BaseSecurityMetadataSource;
import com.jaldarix.server.baseadmin.helper.AuthorityHP;

import java.util.ArrayList;
import java.util.List;

public class MySecurityMetadataSource extends BaseSecurityMetadataSource {

	@Override
	protected List<String> getAuthoritiesByUrl(String requestUrl) {
		List<String> list = new ArrayList<String>();
		if (StrUtil.isMatchAny(requestUrl, MappingConf.getAdminCommonUrls())) {
			list.add(ROLE_COMMON);
		} else {
			// This replaces the list built above, so the caller receives the list object that
			// AuthorityHP returns.
			list = AuthorityHP.getAuthoritiesByUrl(requestUrl);
		}
		return list;
	}

}
