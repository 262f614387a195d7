/*
 * Wraps a single url string, null until assigned.
 */
package com.valrofen.model;

public class UrlModel {
	public String url;
}
