/*
 * Plain holder with no constructor arguments; callers set each field and leave unused callbacks
 * null.
 */
package app.core.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A question for the user: the message and what to do on accept, decline or dismiss (each may be
 * null).
 */
public final class DialogRequest {
    public String message;
    public Function0<Unit> onAccept;
    public Function0<Unit> onDecline;
    public Function0<Unit> onDismiss;
}
