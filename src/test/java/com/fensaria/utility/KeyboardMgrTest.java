/*
 * Tests KeyboardMgr, which lets the engine create and control on-screen EditText fields by numeric
 * id. Style and placeholder set before CreateJavaKeyboard are expected to apply when the field is
 * built. Later setters show only after idling. The create helper therefore idles and then finds
 * the field in the activity's view tree.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valnovo.star31cn.Game;
import com.valnovo.star31cn.mjstar31_android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardMgrTest {

	private static EditText create(mjstar31_android activity, int multiLine) {
		// Id 1 at x 10, y 20, size 300 by 40; a multiLine value of 1 makes the field multi-line.
		KeyboardMgr.CreateJavaKeyboard(1, 10, 20, 300, 40, multiLine);
		Game.idle();
		return Game.find(activity.getWindow().getDecorView(), EditText.class);
	}

	@Test
	public void theEngineDrivesATextField() {
		mjstar31_android activity = Game.start();
		// This is set before the field exists, so the style must be remembered by id and applied
		// when the field is created.
		KeyboardMgr.SetTextStyleWithJavaKeyboard(1, "serif", 30, 5);
		KeyboardMgr.SetPlaceHolderWithJavaKeyboard(1, "昵称", 10, 20, 30);
		EditText field = create(activity, 0);
		assertEquals(30f, field.getTextSize(), 0.01f);
		assertEquals("昵称", field.getHint().toString());
		assertEquals(Color.rgb(10, 20, 30), field.getCurrentHintTextColor());

		KeyboardMgr.SetStringWithJavaKeyboard(1, "hello world");
		KeyboardMgr.SetTextColorWithJavaKeyboard(1, 255, 0, 0);
		KeyboardMgr.SetTextIsSecureWithJavaKeyboard(1);
		Game.idle();
		// The last style argument, 5, becomes the length limit, so "hello world" reads back as
		// hello. Without a style the limit is 200.
		assertEquals("hello", KeyboardMgr.GetTextWithJavaKeyboard(1));
		assertEquals(Color.RED, field.getCurrentTextColor());
		assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
		// Secure mode switches both the transformation method and the input type to password text.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());

		KeyboardMgr.UseNumberTypeWithJavaKeyboard(1);
		KeyboardMgr.SetFocusWithJavaKeyboard(1);
		KeyboardMgr.ChangeTextAreaWithJavaKeyboard(1, 5, 6, 100, 50);
		Game.idle();
		// The number type replaces the password type completely; no password flags remain.
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
		assertTrue(field.hasFocus());
		RelativeLayout.LayoutParams area = (RelativeLayout.LayoutParams) field.getLayoutParams();
		// The area's x and y become left and top margins, and its width and height become the
		// layout size.
		assertEquals("5 6 100 50", area.leftMargin + " " + area.topMargin + " " + area.width + " " + area.height);

		KeyboardMgr.SetIsVisibleWithJavaKeyboard(1, false);
		Game.idle();
		assertEquals(View.GONE, field.getVisibility());
		KeyboardMgr.RemoveJavaKeyboard(1);
		Game.idle();
		// Removing a field detaches it from its parent. Asking for an id that does not exist
		// returns an empty string instead of failing.
		assertNull(field.getParent());
		assertEquals("", KeyboardMgr.GetTextWithJavaKeyboard(2));
	}

	@Test
	public void withoutStyleAFieldTakesTheDefaultsAndOneIsMultiLine() {
		mjstar31_android activity = Game.start();
		EditText field = create(activity, 1);
		// With no style call, the field gets a text size of 25 and a length limit of 200.
		assertEquals(25f, field.getTextSize(), 0.01f);
		assertEquals(200, ((InputFilter.LengthFilter) field.getFilters()[0]).getMax());
		assertNull(field.getHint());
		assertTrue((field.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);
	}
}
