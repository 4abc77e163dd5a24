/*
 * Checks under Robolectric that the running application is a MiniApplication whose core already
 * has a socket manager, and that setting an account logs the core in and opens storage for that
 * account.
 */
package com.braletor.mn.app;

import com.braletor.mn.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiniApplicationTest {

    @Test
    public void startsTheCoreAndOpensTheStorageOfTheLoggedInAccount() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiniApplication);
        assertNotNull(MiniCore.getSocketManager());

        Account account = new Account();
        account.setUserId(42);
        MiniApplication.setAccount(account);

        assertTrue(MiniCore.isLoggedIn());
        // The user id 42 comes back as the storage's account id, so the storage opened belongs to
        // the account just set.
        assertEquals(42, MiniCore.getAccountStorage().getAccountId());
        assertNotNull(MiniCore.getAccountStorage().getMessageStorage());
    }
}
