/*
 * Wraps a text into lines that fit a width and paints them centred in a clipped area under a
 * vertical scroll offset. The constructor and onAreaChange rewrap, drag moves the offset, and both
 * paint and drag keep it between 0 and maxOff.
 */
package iec.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DragText{

	private String text;//要显示的文字
	public DragText(String text, int x, int y, int w, int h, Font font) {
		
		this.text = text;
		this.font = font;
		lineH = font.getHeight() + 2;
		// text and font must already be set here, because this call wraps the text with them.
		onAreaChange(x, y, w, h);
		
	}

	private Vector textV = new Vector();//分好行的文字
	private Font font;
	private int lineH;//行高
	private int areaX,areaY,areaW,areaH;
	private int startOff = 0;//当前的滚动偏移
	private int maxOff = 0;//最大滚动偏移
	

	public void paint(Graphics g) {
		g.setClip(areaX, areaY, areaW, areaH);
		if (startOff > maxOff)
			startOff = maxOff;
		if (startOff < 0)
			startOff = 0;
		Font f2=g.getFont();
		g.setFont(font);
		// The first line starts startOff pixels above the area; lines wholly above it are skipped
		// and drawing stops past its bottom.
		int y = areaY-startOff;
		for (int i = 0; i < textV.size(); i++) {
			if (y+font.getHeight() > areaY) {//跳过完全在区域上方的行
				String str=(String)textV.elementAt(i);
				g.drawString(str,areaX+(areaW-font.stringWidth(str))/2,y, 0);
			}
			y += lineH;
			if (y > areaY + areaH)//超出区域下方,不再画
				break;
		}
		g.setFont(f2);
	}

	public void drag(int dragH) {
		startOff += dragH;
		if (startOff > maxOff)
			startOff = maxOff;
		if (startOff < 0)
			startOff = 0;
	}

	public void onAreaChange(int X, int Y, int W, int H) {
		this.areaX = X;
		this.areaY = Y;
		this.areaW = W;
		this.areaH = H;
		textV = getSubsection(text, font, areaW," ");
		// Scroll range is text height minus area height, at least 0; e.g. 10 lines of 18 pixels in
		// a 120-pixel area give 60.
		maxOff =textV.size() * lineH - areaH;
		if (maxOff < 0)
			maxOff = 0;
		
	}

	/**
	 * Each line is the longest prefix that fits, searched from the previous line's length, then
	 * cut back to the last strSplit character if one exists; a newline is ignored when its text is
	 * too wide, and the newline after a line is dropped. Errors are printed and the lines so far
	 * returned.
	 */
	public static Vector getSubsection(String strSource, Font font, int width,
			String strSplit) {
		Vector vector = new Vector();
		String strSourceStart = strSource;
		int lastLength = 1;
		int step = 0;
		try {
			while (!strSourceStart.equals("")) {
				int offset = strSourceStart.indexOf("\n");
				if (offset > 0 && font.stringWidth(strSourceStart.substring(0, offset)) > width) {
					offset = -1;//换行前的文字太宽,按宽度分行
				}
				if (offset == -1) {
					if (lastLength > strSourceStart.length()) {
						offset = strSourceStart.length();
					} else {
						//从上一行的长度开始,向前或向后找刚好放得下的长度
						offset = lastLength;
						// Shrinks when the guess is too wide and grows when it fits, stopping
						// where one more character would not fit.
						step = font.stringWidth(strSourceStart.substring(0, offset)) > width ? -1 : 1;
						if (offset < strSourceStart.length()) {
							do {
								if (font.stringWidth(strSourceStart.substring(0, offset)) <= width
										&& font.stringWidth(strSourceStart.substring(0, offset + 1)) > width) {
									break;
								}
								offset += step;
							} while (offset != strSourceStart.length());
						}
					}
					// Only cuts back when text remains after the line.
					if (!strSplit.equals("") && offset < strSourceStart.length()) {
						//向前找分隔符,找不到就按原长度分
						int full = offset;
						boolean found = false;
						do {
							if (strSplit.indexOf(strSourceStart.substring(offset - 1, offset)) != -1) {
								found = true;
								break;
							}
						} while (--offset != 0);
						if (!found) {
							offset = full;
						}
					}
				}
				lastLength = offset;
				vector.addElement(strSourceStart.substring(0, offset));
				if (offset == strSourceStart.length()) {
					strSourceStart = "";
					continue;
				}
				strSourceStart = strSourceStart.substring(offset);
				if (strSourceStart.substring(0, 1).equals("\n"))
					strSourceStart = strSourceStart.substring(1);
			}
			return vector;
		} catch (Exception e) {
			System.out.println("getSubsection:" + e);
		}

		return vector;
	}
	
	public void resetDrag(){
		startOff = 0;
	}
}
