/*
 * Handles numpad messages on its looper's thread: arg1 1 refreshes the display through
 * updateDisplay, and any other arg1 is ignored.
 */
package com.talrivik.biblelib;

import android.os.Handler;
import android.os.Message;

final class NumpadHandler extends Handler
{
    final act_supplementnumpad numpad;

    NumpadHandler(act_supplementnumpad numpad)
    {
        this.numpad = numpad;
    }

    public final void handleMessage(Message msg)
    {
        switch (msg.arg1)
        {
        case 1: 
            numpad.updateDisplay();
            return;
        }
    }
}
