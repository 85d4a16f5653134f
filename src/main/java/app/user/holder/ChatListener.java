package app.user.holder;

/** The chat screen as the flash holders know it (they keep a weak reference to it). */
public interface ChatListener {
}
