/*
 * Has no fields, so an instance carries only its type.
 */
package com.weltetia.pdj.domain;

public class ShowAddressListEvent {

}
