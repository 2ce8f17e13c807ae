package us.evsavo.common.a.d.act;

/**
 * Receives the back press that AGENT takes as an exit event.
 */
public interface OnExit {

    void onExitEvent();
}
