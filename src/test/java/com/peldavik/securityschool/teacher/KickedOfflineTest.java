/*
 * Checks that a kick from the Rong IM client, after logging in as teacher_1001, shows
 * LogoutActivity with the kick message and clears the current user id. It also checks that the
 * dialog's OK button then opens the login screen.
 */
package com.peldavik.securityschool.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldavik.securityschool.teacher.activity.LoginActivity;
import com.peldavik.securityschool.teacher.activity.LogoutActivity;

import org.junit.Test;

import io.rong.imlib.RongIMClient;

public class KickedOfflineTest extends AppTestCase {

    @Test
    public void kickShowsTheDialogThenOkOpensLogin() {
        login();
        assertEquals("teacher_1001", RongIMClient.getInstance().getCurrentUserId());

        RongIMClient.getInstance().kickedOffline();
        device.settle();
        assertTrue(device.top() instanceof LogoutActivity);
        device.find(app().getString(R.string.dialog_msg_kick_offline));
        assertNull(RongIMClient.getInstance().getCurrentUserId());

        device.tap(app().getString(R.string.dialog_ok));
        assertTrue(device.top() instanceof LoginActivity);
    }
}
