/*
 * What a PositionTracker watches and reports through: the player, the handler its check message
 * (1) is scheduled on, a scratch period and the error reporter.
 */
package unnamed;

public final class PlayerHost {
    public final Player playerImpl;
    public final MessageHandler messageHandler;
    public final PeriodWindow period = new PeriodWindow();
    public final ErrorReporter errorReporter;

    public PlayerHost(Player playerImpl, MessageHandler messageHandler, ErrorReporter errorReporter) {
        this.playerImpl = playerImpl;
        this.messageHandler = messageHandler;
        this.errorReporter = errorReporter;
    }
}
