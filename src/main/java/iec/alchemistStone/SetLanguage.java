/*
 * Holds the game's English display text as plain instance fields: the name and score labels, the
 * about box, the help and controls text, and the portrait-only screen notice; it has no methods
 * and no logic.
 */
package iec.alchemistStone;

/**
 * These fields are neither static nor final, so callers read them through a SetLanguage instance,
 * unlike the static fields in SetValues.
 */
public class SetLanguage {

	//名字
	String name = "NAME";
	//分数
	String score = "SCORE";
	//关于
	String aboutStr = "Jewels of the Zodiac v1.0"
				   + "\nCopyright, 2013"
				   + "\nAcme Games Studio"
				   + "\nwww.studio.example"
				   + "\nAll rights reserved."
				   + "\nFor feedback:"
				   + "\nfeedback@studio.example";
	//帮助
	String helpStr = "Savour the intrigue of an intergalactic source of Jewels interacting amongst themselves to give power to Zodiac symbols!  Feel the intrigue and power in this new Jewel game with its new, mythical gameplay and charming special effects!"
				  +"\n\nInstructions:\n"
				  +"\nGame objective is to align 3 of the same Jewel in a row to power the corresponding Zodiac symbol at the bottom of the screen, within the designated timeframe. \nTime left is indicated by the time bar at top of the screen.\nOnce all Zodiac symbols are filled, you progress to next level. In later levels, some of the Jewel combinations contribute to decreasing the fill of the symbol, so be careful!"
				  +"\n\nControls:"
				  +"\nSelect the desired Jewel with the Fire button, and potentially swop it with the neighbouring element with the Up(2), Down(8), Left(4), Right(6) keys.\nFor touch phones, just swipe the desired Jewel up, down, left, right.\n";

	String vScreenTip = "This game doesn\u2019t support horizontal screen mode, please change to vertical screen mode.";
}
