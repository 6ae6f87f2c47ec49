/*
 * Collects the game's tuning constants in one place: screen coordinates and sizes in pixels,
 * scroll and animation rates, grid counts, the record store name and on/off switches. Every field
 * is static, package-private and not final, so any class in the package can read it without an
 * instance and can also reassign it at run time. There are no methods and no setup order; each
 * value is fixed when the class is first loaded.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Font;

public class SetValues {
	
	/**
	 * Built once, when the class is initialised, through the MIDP Font.getFont factory, asking for
	 * the system face, plain style and small size.
	 */
	static Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	/**
	 * 设置是否为分数形式
	 * 
	 * **/
	static boolean scoreVersion = true;
	  
	/**
	 * 用于文本滚动初始化参数中的速率调整
	 */
	static int stringRate = 8;

	/**
	 * 指定文本默认的开始绘制Y坐标
	 */
	static int textY = 40;

	/**设置文字滚动的区域W
	 */

	static int textW = 160;
	
	/**设置文字滚动的区域H
	 */

	 static int textH = 200;

	//************设置Logo图的列数行数
	 static int LogoCol = 19;
	 static int LogoRow = 15;
	 //************用于指定RMS记录存储的名字
	 static String Rms_name = "jewelsofthezodiac";
	//************加载条头部宽度
	 static int loadHeadW = 12;
	//************加载条主体宽度
	 static int loadbodyW = 8;
	/**菜单文字的Y坐标
	 */
	 static int menuStrY = 190;
	 //元素的宽高
	 static int elementW = 21;
	 /**
	  * Elements are square, 21 by 21 pixels.
	  */
	 static int elementH = 21;
	 //选框的偏移
	 static int kuang_offestx = 3;
	 static int kuang_offesty = 2;
     static int kuang_jiao_wh = 28;
     static int musicSetW = 23;
     /**
      * *************关卡模式时各选项的显示起始偏移（画面Y坐标）*************
      ***/
     static int barrierY = 60;
     /**
      * 关卡文本滚动速率
      * */
     static int barrierStringRate = 10;
     //**************用于关卡预览文本（关卡序号）偏移
     static int barrierOffestParamStone = 7;
     //预览关卡横竖 行列数
     static byte barrierLevel_horizontal_no = 3;
     /**
      * Three across by three down gives nine level previews in the grid.
      */
     static byte barrierLevel_vertical_no = 3;
 	/**************初始化游戏场地的坐标参数****************************/
 	 static int startX = 14;
 	 /**
 	  * Together with startX this gives the playfield origin at pixel (14, 10).
 	  */
 	 static int startY = 10;
    
  //**************暂停菜单参数*********
	 static int stopMenuH = 29;
	 static int stopWordW = 12;
	 
	 
	 /** 
  	  * ***********************************游戏过关菜单（文字参数）**************************
  	  */
  //****************************用于初始化游戏结算时文字相关（坐标）参数
  	 static int winLevelX = 20;
  	 static int winElementX = 45;
  	 static int winElementY = 38;
  	 static int winTimeX = 40;
  	 static int winTimeY = 50;
  	 static int winTotalX = 45;
  	 static int winTotalY = 62;
  	 static int winHighScoreX = 70;
  	 static int winHighScoreY = 74;
  	 static int winStoneX = 50;
  	 static int winStoneY = 137;
  	 static int winRightX = 95;
  	 static int winRightY = 115;
  	 static int winLeftX = 10;
  	 
  	
  /**************************游戏场地横向、纵向的元素个数******************/
  	 static int horizontal_n = 7;
  	 /**
  	  * Seven elements across by nine down gives a playfield of 63 elements.
  	  */
  	 static int vertical_n = 9;
  	 static int diameter = 140;
   
  /**方向箭头的宽高度
  	***/
  	 static int arrow2W = 12;
  	 static int arrow2H = 12;
  	 static int arrowOffest = 3;
  	 static int menuRate = 8;
    //用于控制移动偏移的速度
  	 static int alchemistOffestspeed = 8;
	 static int speedA = 19;
	 //控制时间条上下震动频率,值越小频率越快
	 static int Vparameter = 10;
	 
	 //是否为低端版本
	 static boolean lowerVersion =false ;

	 //是否演奏音乐
	 static boolean midMusic = true;
	 
	 //帧频率  值越小越快
	 static int FrameRate = 10;
	 
}
