// Stand-in for an SDK internal that app.mediation.core.TaskRunnable runs: a call kept for later.
package app.mediation.core;

public class DeferredCall {
    public final Receiver receiver;
    public final Object firstArg;
    public final Object secondArg;

    public DeferredCall(Receiver receiver, Object firstArg, Object secondArg) {
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public interface Receiver {
        void invoke(Object firstArg, Object secondArg);
    }
}
