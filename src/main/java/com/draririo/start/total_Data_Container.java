/*
 * Holds the catalogue address and the parsed catalogue as static state shared by the splash, card
 * and list screens. The list stays null until setAdds is called.
 */
package com.draririo.start;

import java.util.ArrayList;
import java.util.HashMap;

/*Ahiya all data container ma mukvanu che jem ade add ne mukta hata
*/

public class total_Data_Container {
	
	
	//change here for add website link and server adrress
	public static String addsUrl="http://catalog.example/apps.xml"; //ahiya add ni link mukvi
	private static ArrayList<HashMap<String, String>> adds;//adds nu array mukvu hu
	public static ArrayList<HashMap<String, String>> getAdds() {
		return adds;
	}
	public static void setAdds(ArrayList<HashMap<String, String>> adds) {
		total_Data_Container.adds = adds;
	}
	
}
