/*
 * Notification body with the same fields and behaviour as IMTxtMessageBody, but under its own
 * type.
 */
package com.dravenix.im.models;

public class IMNotificationMessageBody extends IMTxtMessageBody{
}
