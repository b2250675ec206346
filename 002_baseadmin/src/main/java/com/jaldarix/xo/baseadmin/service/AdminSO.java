/*
 * Loads and updates admin rows, and serves as the UserDetailsService at sign-in. Passwords are
 * encoded here before storage. The authorities it returns meet AuthorityHP's per-URL lists to
 * decide access.
 */
package com.jaldarix.xo.baseadmin.service;

import com.jaldarix.model.base.enums.EStatus;
import com.jaldarix.model.baseadmin.entity.Admin;
import com.jaldarix.model.baseadmin.entity.Role;
import com.jaldarix.server.base.spring.security.BaseSecurityMetadataSource;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * 管理员；登录时的 UserDetailsService
 */
@Service
public class AdminSO implements UserDetailsService {

	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private RoleSO roleSO;
	@Autowired
	private PasswordEncoder encoder;

	public Admin getByAdminid(String adminid) {
		List<Admin> list = jdbc.query("select * from admin where adminid=?", new BeanPropertyRowMapper<>(Admin.class), adminid);
		// Returns null when no admin matches; loadUserByUsername turns that into
		// UsernameNotFoundException.
		return list.isEmpty() ? null : list.get(0);
	}

	public void updatePwd(Admin admin, String pwd) {
		// The row is matched by uid, not adminid. The caller must pass an Admin with its uid set.
		jdbc.update("update admin set pwd=? where uid=?", encoder.encode(pwd), admin.getUid());
	}

	public void updateDoPwd(Admin admin, String dopwd) {
		jdbc.update("update admin set dopwd=? where uid=?", encoder.encode(dopwd), admin.getUid());
	}

	/**
	 * Authorities: ROLE_COMMON and the roleid of each enabled role of the admin
	 */
	@Override
	public UserDetails loadUserByUsername(String adminid) {
		Admin admin = getByAdminid(adminid);
		if (admin == null) {
			throw new UsernameNotFoundException(adminid);
		}
		List<GrantedAuthority> authorities = new ArrayList<>();
		authorities.add(new SimpleGrantedAuthority(BaseSecurityMetadataSource.ROLE_COMMON));
		// Only enabled roles become authorities. A disabled role drops out at the next sign-in,
		// and AuthorityHP ignores it on each request meanwhile.
		for (Role role : roleSO.getListByAdminuid(admin.getUid(), true)) {
			authorities.add(new SimpleGrantedAuthority(role.getRoleid()));
		}
		// Status drives only the enabled flag; the account is never marked expired or locked.
		// Spring checks the raw password against the stored hash.
		return new User(admin.getAdminid(), admin.getPwd(), admin.getStatus() == EStatus.enabled.getValue(), true, true, true, authorities);
	}
}
