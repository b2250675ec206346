/*
 * Extends the SiteMesh FreeMarker decorator servlet so that templates also receive a base variable
 * holding the configured root path. The variable is added only after the parent's pre-processing
 * succeeds, and a false result from the parent is passed on unchanged.
 */
package com.jaldarix.server.base.servlet;

import com.jaldarix.core.base.conf.BaseWebConf;
import com.opensymphony.module.sitemesh.freemarker.FreemarkerDecoratorServlet;

import freemarker.template.SimpleHash;
import freemarker.template.Template;
import freemarker.template.TemplateModel;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class SiteMeshFreemarkerServlet extends FreemarkerDecoratorServlet {
	private static final long serialVersionUID = 602800774258454089L;

	@Override
	protected boolean preTemplateProcess(HttpServletRequest request, HttpServletResponse response, Template template, TemplateModel templateModel) throws ServletException, IOException { 

		if (super.preTemplateProcess(request, response, template, templateModel)) {
			// The cast requires the parent to have built the data model as a SimpleHash; any other
			// model type throws ClassCastException here.
			SimpleHash hash = (SimpleHash) templateModel;
			// A null or empty root path leaves base undefined in the template.
			if(StringUtils.isNotEmpty(BaseWebConf.baseRootPath)) {
				hash.put("base", BaseWebConf.baseRootPath);
			}
			return true;
		}
		return false;
	}
}
