/*
 * Eagerly created singleton holding a profile actor and an auto-login flag.
 */
package app.ui;

public final class Session {
   private static final Session instance = new Session();
   public Actor profile;
   public boolean autoLogin;

   public static Session getInstance() {
      return instance;
   }

   public final void login() {
   }

   public final void refresh() {
   }
}
