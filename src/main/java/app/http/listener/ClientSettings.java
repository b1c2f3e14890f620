package app.http.listener;

// The player's paid amount this month (in fen), which the minor pay limit checks.
public interface ClientSettings {
    int getRetryCount();

    void setTimeout(int amount);
}
