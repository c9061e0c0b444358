package com.belvotia.bill;

import org.junit.rules.ExternalResource;

import payments.PaymentsServiceStub;

/**
 * Test rule: starts the web-service stand-in on a free port of 127.0.0.1 and points
 * WebServiceClient at it through the payments.host_url setting.
 */
public class PaymentsService extends ExternalResource {

    private PaymentsServiceStub stub;

    @Override
    protected void before() throws Throwable {
        stub = PaymentsServiceStub.start();
        System.setProperty("payments.host_url", stub.url());
    }

    @Override
    protected void after() {
        System.clearProperty("payments.host_url");
        stub.stop();
    }
}
