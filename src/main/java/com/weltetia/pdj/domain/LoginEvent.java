/*
 * Carries a single login outcome: CLOSE, FAIL or SUCCESS.
 */
package com.weltetia.pdj.domain;

public class LoginEvent {

    public enum Action {
        CLOSE, FAIL, SUCCESS
    }

    public Action action;

    public LoginEvent(Action action) {
        this.action = action;
    }

}
