package com.dravenix.lookface.bean.event;

/**
 * Posted once a share has been sent to IM friends or groups; empty plain class, unlike most
 * events here it has no base class.
 */
public class ShareSentEvent {
}
