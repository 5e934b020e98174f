/*
 * Serializable request type that has no fields of its own.
 */
package com.weltetia.pdj.domain;

import java.io.Serializable;

public class HttpRequest implements Serializable {
	private static final long serialVersionUID = -5238883804931239145L;

}
