/*
 * The phone stand-in, the README's start: boots the app under Robolectric (PhoneSession), starts the
 * school server stand-in and the launcher activity, then reads commands on standard input and prints
 * the screen after each.
 */
package com.peldavik.phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Phone {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PhoneSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
