/*
 * Static helpers shared by the game. They provide bounded random integers, a frame-paced wait,
 * image loading from byte-reversed resources, wrapping text into lines that fit a pixel width, and
 * drawing white text with a dark one-pixel outline. The only state is the counter that varies the
 * random seed.
 */
package iec.alchemistStone;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Func {
	static int rdCount=0;
	/**
	 * Each call seeds a fresh Random with the time plus a counter bumped three times per call, so
	 * calls within one millisecond differ. The result is |nextInt mod range| + min. For 1..6 a
	 * remainder of -4 gives 5. When min exceeds max the result is 0.
	 */
	public static int  getRandom(int min,int max) {
		rdCount+=2;
		Random rd=new Random(System.currentTimeMillis()+rdCount*2);
		int rst=0;
		if(min<=max)
		{
			rst=rd.nextInt()%(max+1-min);
			if(rst<0)
				rst=-rst;
			rst+=min;
		}
		
		rdCount++;
		return rst;
		
	}
	
	public static void slp(long x){
		try{
			long curtime=System.currentTimeMillis();
			while(System.currentTimeMillis()-curtime< x) Thread.sleep(SetValues.FrameRate);
		}
		catch(InterruptedException ie){}
	}
	
	// resources are stored without their 4-character extension and with the bytes in reverse order
	public static Image crtImg(String filename){
	// "/bao.png" becomes the resource name "/bao".
	int k=filename.length()-4;
	char[] c=new char[k];
	filename.getChars(0,k,c,0);
	filename=new String(c);
		Image img = null;
		try 
		{
			DataInputStream dis=new DataInputStream(new Object().getClass().getResourceAsStream(filename));
			byte[] btr=new byte[dis.available()];
			dis.read(btr);
			
			byte[] atb = new byte[btr.length];
						
			// Reversing the bytes back gives the normal image data that createImage expects.
			for(int i = 0;i<btr.length;i++){	
				atb[i]=btr[btr.length-1-i];
			}

		
			ByteArrayInputStream imageStream = new ByteArrayInputStream(atb);


			img = Image.createImage(imageStream);
			
			dis.close();

			return img;
		}
		catch (IOException e) {e.printStackTrace();}
		// On an IOException the error is printed and null is returned.
		return img;				
	  }
	
	
	/**
	 * Returns the lines of strSource, each fitting maxWidth in the given font. A newline ends a
	 * line only if the text before it fits. Otherwise the longest fitting prefix is found, then
	 * cut back to just after the last character found in strSplit. On an exception, the lines
	 * built so far are returned.
	 */
	public static Vector getSubsection(String strSource,Font font,int maxWidth,String strSplit)
	{Vector vector=new Vector();String temp=strSource;
		try
		{
			
	// The fitting search starts from the previous line's length, which is usually near the answer.
	int LastLength=1;
	int maxStringLength=strSource.length();
	int step=0;
	
	while(temp.equals("")==false)
	{
		maxStringLength=temp.length();
		
		int i;
		//先判断是否有换行符
		i=temp.indexOf("\n");
		// A newline at position 0 skips this test and yields an empty line, after which that
		// newline is dropped.
		if(i>0)
		{

			if(font.stringWidth(temp.substring(0,i))>maxWidth)
			{
				i=-1;
			}
		}
		if(i==-1)
		{
				if(LastLength>maxStringLength)
				{
					i=maxStringLength;					
				}
				else
				{
					i=LastLength;
					if(font.stringWidth(temp.substring(0,i))>maxWidth)
					{
							step=-1;
					}
					else
					{
							step=1;
					}
						if(i!=maxStringLength)
						{
							while(true)
							{
								// Stops at the first length that fits while one more character
								// does not, or at the end of the text.
								if(font.stringWidth(temp.substring(0,i))<=maxWidth)
								{
									if(font.stringWidth(temp.substring(0,i+1))>maxWidth)
									{
										break;
									}
								}
								i+=step;
								if(i==maxStringLength)
								{
									break;
								}
							}
						}

					if(strSplit.equals("")==false){
						int j=i;

						if(i!=maxStringLength)
						{

								while(true)
								{


									// Backs up until the last character of the line is a split
									// character: "ab cd" with split " " and room for "ab c" gives
									// "ab ". If no split character occurs, the width break is
									// kept.
									if(strSplit.indexOf(temp.substring(i-1,i))!=-1)
									{
										break;
									}

									i--;
									if(i==0)
									{
										i=j;
										break;
									}

								}
						}
						}
					}

		}
		LastLength=i;

		vector.addElement(temp.substring(0,i));
		if(i==maxStringLength)
		 	{
		 		break;
		 	}
		temp=temp.substring(i);
		// A newline that ended the line is consumed so that the next line does not start with it.
		if(temp.substring(0,1).equals("\n"))
		{
			temp=temp.substring(1);
		}
		
	}



		}
	catch (Exception e)
		{
		System.out.println("getSubsection:"+e);
		}
		return vector;
		
	}

	public static void drawOutLineString(String s,int x ,int y,int anchor,Graphics g){
		g.setColor(0x664624);
		int size=1;
		// With size 1 the four outline copies land 1 px below, above, right and left of (x, y),
		// using integer halving. The white text is drawn over them.
		for(;size>0;size--){
			g.drawString(s, x+size/2,y+size, anchor );
			g.drawString(s, (x*2-(size-2*size))/2,y-size, anchor );
			g.drawString(s, x+size,(y*2-(size-2*size))/2, anchor );
			g.drawString(s, x-size,(y*2-(size-2*size))/2, anchor );
		}
		g.setColor(0xffffff);
		g.drawString(s, x,y, anchor );
	}


	
	
}
