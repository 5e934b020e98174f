/*
 * Declares an empty type with no fields or methods.
 */
package com.weltetia.pdj.domain;

public class OpenOrFinishActivityFragmentPoint {

}
