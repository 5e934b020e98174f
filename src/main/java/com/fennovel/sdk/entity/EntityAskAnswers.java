package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * ask 接口 data.answers 的各种形式（按 ptype 区分）的共同类型。
 */
public interface EntityAskAnswers extends Serializable {
}
