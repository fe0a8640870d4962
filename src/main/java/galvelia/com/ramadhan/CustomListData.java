/*
 * Holds a text to show and a name to show as two public fields.
 */
package galvelia.com.ramadhan;

public class CustomListData  {
	
	public String tweetText;
	public String nameScreen;
	
	public CustomListData(String textTampil, String namaTampil){
		this.tweetText = textTampil;
		this.nameScreen = namaTampil;
	}

}
