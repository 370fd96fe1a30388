/*
 * Declares a callback that receives the dialog and the index of the clicked button.
 */
package com.fensaria.utility;

import android.content.DialogInterface;

public interface ButtonCallback 
{
	void onClick(DialogInterface dialog, int which);
}
