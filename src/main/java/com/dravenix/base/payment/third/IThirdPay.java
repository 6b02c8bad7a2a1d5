/*
 * Single-method contract returned by ThirdPayBuilder; each implementation starts its payment flow
 * from doPay.
 */
package com.dravenix.base.payment.third;

public interface IThirdPay {

    void doPay();
}
