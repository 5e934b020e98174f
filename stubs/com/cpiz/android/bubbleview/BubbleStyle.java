/*
 * Stand-in for the bubbleview library's BubbleStyle (com.cpiz.android.bubbleview), not served by
 * Maven Central. Written from the app's calls: how a bubble's arrow is placed along its edge.
 */
package com.cpiz.android.bubbleview;

public interface BubbleStyle {

	/** 箭头在边上的位置 */
	enum ArrowPosPolicy {
		/** 对准目标视图中心（没有目标时居中） */
		TargetCenter,
		/** 从气泡起始处偏移 arrowPosDelta */
		SelfBegin
	}

	void setFillColor(int fillColor);

	void setArrowPosPolicy(ArrowPosPolicy policy);

	void setArrowPosDelta(float delta);
}
