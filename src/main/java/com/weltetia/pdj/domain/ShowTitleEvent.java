/*
 * Serializable type with no fields; an instance carries only its type.
 */
package com.weltetia.pdj.domain;

import java.io.Serializable;

public class ShowTitleEvent implements Serializable {

    private static final long serialVersionUID = 7646003246971045877L;

}
