package talvalix.V9TJU000.utility;

/**
 * Il profilo dell'utente corrente, costruito dalle sue credenziali.
 */
public class UserProfils {
	private User user;

public UserProfils(User user) {
	this.user = user;
}
User getUser() {
	return user;
}
}
