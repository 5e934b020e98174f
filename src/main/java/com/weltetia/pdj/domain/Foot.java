/*
 * Serializable holder of two strings, named opt and host.
 */
package com.weltetia.pdj.domain;

import java.io.Serializable;

public class Foot implements Serializable {
	private static final long serialVersionUID = -4679446233835046196L;
	public String opt;
	public String host;
}
