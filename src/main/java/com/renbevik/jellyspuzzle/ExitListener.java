/*
 * Receives the AGENT exit callback and does nothing when it fires.
 */
package com.renbevik.jellyspuzzle;

import us.evsavo.common.a.d.act.OnExit;

class ExitListener implements OnExit {

    ExitListener()
    {
    }

    @Override
    public void onExitEvent()
    {
    }
}
