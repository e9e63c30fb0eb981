package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;

import com.vallenix.jlmcgrjn.teacher.Activities.ChangeTeacherPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start: log in, both homes, account switch, logout, profile, password change. */
public class HomeTest extends AppTestBase {

    @Test
    public void teacherChangesPassword() throws Exception {
        signIn("9000000002", "teach123");
        ChangeTeacherPasswordActivity screen = changePassword("teach123", "fresh456", "fresh456");
        idleUntil(screen::isFinishing);
        // every account of the mobile changes: the teacher's and the linked student's
        assertEquals("fresh456", dbValue("SELECT password FROM account WHERE login_as = 't' AND id = '2'"));
        assertEquals("fresh456", dbValue("SELECT password FROM account WHERE login_as = 's' AND id = '102'"));
    }

    @Test
    public void passwordChangeNeedsMatchingNewPasswordsAndTheRightOldOne() throws Exception {
        signIn("9000000003", "stud123");
        ChangeTeacherPasswordActivity screen = changePassword("stud123", "new1", "new2");
        assertEquals("Password did Not Matched", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_old_pass, "wrong");
        type(screen, R.id.et_confirm_pass, "new1");
        screen.findViewById(R.id.btn_confim).performClick();
        idleUntil(() -> "Old Password Do Not Matched".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("stud123", dbValue("SELECT password FROM account WHERE login_as = 's' AND id = '101'"));
        type(screen, R.id.et_old_pass, "stud123");
        screen.findViewById(R.id.btn_confim).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("new1", dbValue("SELECT password FROM account WHERE login_as = 's' AND id = '101'"));
    }

    private ChangeTeacherPasswordActivity changePassword(String old, String fresh, String confirm) {
        ChangeTeacherPasswordActivity screen = launch(ChangeTeacherPasswordActivity.class);
        type(screen, R.id.et_old_pass, old);
        type(screen, R.id.et_new_pass, fresh);
        type(screen, R.id.et_confirm_pass, confirm);
        screen.findViewById(R.id.btn_confim).performClick();
        return screen;
    }
}
