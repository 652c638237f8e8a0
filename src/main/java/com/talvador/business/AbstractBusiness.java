package com.talvador.business;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.alibaba.fastjson.JSON;

/**
 * Base of the business classes: holds the request and response of one call and writes the
 * answer (text, the JSON of resultMap, or chart JSON).
 */
public abstract class AbstractBusiness implements IBusiness {

	protected HttpServletRequest request;
	protected HttpServletResponse response;
	/**
	 * Filled by subclasses before renderJSON. Request and response are bound in the constructor,
	 * so each instance serves a single call.
	 */
	protected Map<String, Object> resultMap = new HashMap<String, Object>();

	public AbstractBusiness(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	public void init() {
	}

	/**
	 * Writes text as the response body in UTF-8, not cached.
	 */
	public void renderText(String text) {
		render(text, "text/plain;charset=UTF-8");
	}

	/**
	 * Writes resultMap as JSON, e.g. {"Error":"1","ExeNote":"..."}.
	 */
	public void renderJSON() {
		render(JSON.toJSONString(resultMap), "application/json;charset=UTF-8");
	}

	/**
	 * Writes Open Flash Chart 2 JSON.
	 */
	public void renderChart(String chart) {
		render(chart, "text/plain;charset=UTF-8");
	}

	private void render(String text, String contentType) {
		try {
			// The content type with its charset must be set before getWriter, or the writer does
			// not encode in UTF-8.
			response.setContentType(contentType);
			response.setHeader("Pragma", "No-cache");
			response.setHeader("Cache-Control", "no-cache");
			response.setDateHeader("Expires", 0);
			response.getWriter().write(text);
			response.getWriter().flush();
		} catch (IOException e) {
			// A write failure is only printed, and the caller gets no signal.
			e.printStackTrace();
		}
	}
}
