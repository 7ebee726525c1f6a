package unnamed;

/**
 * Told of each tick of the elapsed-time timer.
 */
public interface EvaluationListener {
    void onTick(TimerEvent evt);
}
