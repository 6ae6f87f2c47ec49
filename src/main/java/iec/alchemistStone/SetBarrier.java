package iec.alchemistStone;

public class SetBarrier {

	int MODE_1;
	int MODE_2;
	int MODE_3;

	public SetBarrier(int mode1, int mode2, int mode3) {
		MODE_1 = mode1;
		MODE_2 = mode2;
		MODE_3 = mode3;
	}

	// 根据关卡编号返回该关卡的参数数组，编号不在1~30之间时返回null

	public int[][] barrierSet(int barrNum) { // barrNum根据其传递的实参对应

		int[][] barrierSetArray = null;

		switch (barrNum) {

		case 1:
			int[][] mode1Arr = 
					new int[][] { { MODE_1 }, { }, { 140, 800, 0 }, { 1, 2, 3, 4, 5 }, { 14, 14, 14, 14, 7 } };

			barrierSetArray = mode1Arr;
			break;
		case 2:
			int[][] mode2Arr = new int[][] { { MODE_1 }, { 3, 2, 80, 3, 3, 80, 3, 4, 80 }, { 140, 750, 0 }, { 1, 2, 3, 4, 5 },
					{ 20, } };
			barrierSetArray = mode2Arr;
			break;
		case 3:
			int[][] mode3Arr = new int[][] { { MODE_1 }, { 3, 3, 80, 4, 3, 80, 5, 3, 80 }, { 140, 800, 0 }, { 1, 2, 3, 4, 5 },
					{ 12, 19, 12, 16, 12 } };
			barrierSetArray = mode3Arr;
			break;
		case 4:
			int[][] mode4Arr = new int[][] { { MODE_1 }, { 5, 1, 80, 4, 2, 80, 4, 4, 80, 5, 5, 80 }, { 140, 700, 1 },
					{ 1, 2, 3, 4, 5 }, { 12, 12, 24, 12, 12 } };
			barrierSetArray = mode4Arr;
			break;
		case 5:
			int[][] mode5Arr = new int[][] { { MODE_1 }, { 4, 0, 80, 4, 1, 80, 4, 5, 80, 4, 6, 80 }, { 140, 700, 0 },
					{ 1, 2, 3, 4, 5 }, { 16, 10, 19, 12, 30 } };
			barrierSetArray = mode5Arr;
			break;
		case 6:
			int[][] mode6Arr = new int[][] { { MODE_1 }, { 4, 0, 80, 4, 1, 80, 4, 3, 80, 4, 5, 80, 4, 6, 80 },
					{ 140, 700, 1 }, { 1, 2, 3, 4, 5 }, { 20, 10, 15, 10, 20 } };
			barrierSetArray = mode6Arr;
			break;
		case 7:
			int[][] mode7Arr = new int[][] { { MODE_3 }, {}, { 180, 700, 0, 40, },
					{ 1, 2, 3, 4, 5, 6 }, { 1, 4, 5, 13, 13, 28, }, { 3, 4, 2, 5 } };
			barrierSetArray = mode7Arr;
			break;
		case 8:
			int[][] mode8Arr = new int[][] { { MODE_3 }, { 3, 2, 80, 3, 3, 80, 3, 4, 80, 3, 5, 80 }, { 180, 600, 1, 40 },
					{ 1, 2, 3, 4, 5, 6 }, { 1, 3, 5, 30, 14, 14 }, { 2, 5, 4, 3 } };
			barrierSetArray = mode8Arr;
			break;
		case 9:
			int[][] mode9Arr = new int[][] { { MODE_3 }, { 3, 2, 80, 3, 4, 80, 5, 1, 80, 5, 5, 80 }, { 180, 550, 1, 60 },
					{ 1, 2, 3, 4, 5, 6 }, { 1, 2, 4, 24, 30, 13 }, { 3, 4, 5, 1 } };
			barrierSetArray = mode9Arr;
			break;
		case 10:
			int[][] mode10Arr = new int[][] { { MODE_3 }, { 3, 1, 80, 3, 2, 80, 5, 3, 80, 5, 4, 80, 3, 4, 80, 3, 5, 80 },
					{ 180, 500, 1, 60 }, { 1, 2, 3, 4, 5, 6 }, { 1, 3, 4, 30, 15, 20 }, { 2, 3, 5, 4 } };
			barrierSetArray = mode10Arr;
			break;
		case 11:
			int[][] mode11Arr = new int[][] { { MODE_3 }, { 3, 1, 80, 3, 2, 80, 5, 2, 80, 5, 3, 80, 3, 4, 80, 3, 5, 80 },
					{ 180, 550, 1, 70 }, { 1, 2, 3, 4, 5, 6 }, { 2, 4, 5, 12, 30, 12 }, { 1, 2, 3, 5 } };
			barrierSetArray = mode11Arr;
			break;
		case 12:
			int[][] mode12Arr = new int[][] { { MODE_3 }, { 3, 1, 80, 3, 2, 80, 6, 3, 80, 5, 3, 80, 3, 4, 80, 3, 5, 80 },
					{ 180, 500, 1, 70 }, { 1, 2, 3, 4, 5, 6 }, { 2, 5, 20, 20 }, { 1, 2, 3, 5 } };
			barrierSetArray = mode12Arr;
			break;
		case 13:
			int[][] mode13Arr = new int[][] { { MODE_3 }, {}, { 230, 600, 0, 60 },
					{ 1, 2, 3, 4, 5, 6, 7 }, { 1, 2, 3, 5, 15, 25, 20, 20 }, { 4, 1 } };
			barrierSetArray = mode13Arr;
			break;
		case 14:
			int[][] mode14Arr = new int[][] { { MODE_3 }, { 3, 2, 80, 3, 3, 80, 3, 4, 80 }, { 230, 500, 1, 60 },
					{ 1, 2, 3, 4, 5, 6, 7 }, { 1, 3, 4, 5, 20, 25, 20, 15 }, { 2, 5 } };
			barrierSetArray = mode14Arr;
			break;
		case 15:
			int[][] mode15Arr = new int[][] { { MODE_3 }, { 2, 1, 80, 2, 5, 80, 5, 3, 80 }, { 230, 500, 1, 60 },
					{ 1, 2, 3, 4, 5, 6, 7 }, { 2, 3, 4, 5, 15, 20, 20, 25 }, { 1, 2 } };
			barrierSetArray = mode15Arr;
			break;
		case 16:
			int[][] mode16Arr = new int[][] { { MODE_3 }, { 2, 1, 80, 2, 5, 80, 5, 2, 80, 5, 3, 80, 5, 4, 80 },
					{ 230, 500, 1, 70 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 2, 4, 5, 20, 20, 10, 25 }, { 3, 4 } };
			barrierSetArray = mode16Arr;
			break;
		case 17:
			int[][] mode17Arr = new int[][] { { MODE_3 }, { 2, 1, 80, 2, 5, 80, 4, 2, 80, 5, 3, 80, 4, 4, 80 },
					{ 230, 450, 1, 70 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 2, 3, 4, 15, 20, 20, 25 }, { 5, 1 } };
			barrierSetArray = mode17Arr;
			break;
		case 18:
			int[][] mode18Arr = new int[][] { { MODE_3 }, { 2, 1, 80, 2, 5, 80, 4, 2, 80, 5, 3, 80, 4, 4, 80 },
					{ 230, 450, 1, 70 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 2, 3, 4, 15, 20, 20, 25 }, { 5, 1 } };
			barrierSetArray = mode18Arr;
			break;
		case 19:
			int[][] mode19Arr = new int[][] { { MODE_3 }, {}, { 180, 600, 0,60 },
					{ 6, 2, 3, 4, 5 }, { 3, 5, 25, 25 }, { 4,3, 2, 5 } };
			barrierSetArray = mode19Arr;
			break;
		case 20:
			int[][] mode20Arr = new int[][] { { MODE_3 }, {}, { 180, 600, 0, 80 },
					{ 1, 2, 3, 4, 7 }, { 2, 4, 23, 20 }, { 1,2,3,4} };
			barrierSetArray = mode20Arr;
			break;
		case 21:
			int[][] mode21Arr = new int[][] { { MODE_3 }, { 3,2,80,3,3,80,3,4,80,5,2,80,5,3,80,5,4,80}, { 180, 600, 0,60 },
					{ 1, 8, 3, 4, 5 }, { 1, 3, 28, 25 }, { 4,1,5,3}};
			barrierSetArray = mode21Arr;
			break;
		case 22:
			int[][] mode22Arr = new int[][] { { MODE_3 }, { }, { 180, 540, 1,60 },
					{ 1, 2, 6, 4, 5 }, { 1, 5, 25, 30}, { 4,1,2,5 } };
			barrierSetArray = mode22Arr;
			break;
		case 23:
			int[][] mode23Arr = new int[][] { { MODE_3 }, {3,1,80,3,2,80,3,3,80,4,4,80,4,5,80 }, { 180, 500, 1,70 },
					{ 1, 8, 3, 4, 5 }, { 1,5,25, 25}, { 4,1,3,5 } };
			barrierSetArray = mode23Arr;
			break;
		case 24:
			int[][] mode24Arr = new int[][] { { MODE_3 }, {3,1,80,3,2,80,3,3,80,4,4,80,4,5,80 }, { 120, 500, 1, 70 },
					{ 1, 8, 3, 4, 5 }, { 1,5, 30,30 }, { 4,1,3,5 } };
			barrierSetArray = mode24Arr;
			break;
		case 25:
			int[][] mode25Arr = new int[][] { { MODE_3 }, {}, { 250, 500, 0, 0, 2 },
					{ 1, 2, 3, 4, 5, 6, 7 }, {1, 2, 3, 4, 5, 20, 20, 20, 20, 20} , new int[]{} };
			barrierSetArray = mode25Arr;
			break;
		case 26:
			int[][] mode26Arr = new int[][] { { MODE_3 }, {3,0,80,3,3,80,3,5,80,4,2,80,4,4,80,4,6,80}, { 250, 400, 1, 0, 2 },
					{ 1, 2, 3, 4, 5, 7, 8, 9 }, {1, 2, 3, 4, 5, 20, 25, 20, 25, 20} , new int[]{} };
			barrierSetArray = mode26Arr;
			break;
		case 27:
			int[][] mode27Arr = new int[][] { { MODE_3 }, {3,1,80,3,2,80,3,3,80,6,3,80,6,4,80,6,5,80}, { 250, 400, 1, 0, 2 },
					{ 1, 2, 3, 4, 5, 6, 8 }, {1, 2, 3, 4, 5, 25, 25, 25, 25, 20} , new int[]{} };
			barrierSetArray = mode27Arr;
			break;
		case 28:
			int[][] mode28Arr = new int[][] { { MODE_3 }, {3,1,80,4,2,80,4,3,80,4,4,80,3,5,80}, { 250, 350, 1, 0, 2 },
					{ 1, 2, 3, 4, 5, 9, 10 }, {1, 2, 3, 4, 5, 29, 29, 29, 29, 29} , new int[]{} };
			barrierSetArray = mode28Arr;
			break;
		case 29:
			int[][] mode29Arr = new int[][] { { MODE_3 }, {5,1,80,3,2,80,3,3,80,3,4,80,5,5,80,6,3,80}, { 250, 350, 1, 0, 2 },
					{ 1, 2, 3, 4, 5, 7, 8, 10 }, {1, 2, 3, 4, 5, 20, 20, 20, 20, 20} , new int[]{} };
			barrierSetArray = mode29Arr;
			break;
		case 30:
			int[][] mode30Arr = new int[][] { { MODE_3 }, {5,1,80,3,2,80,3,3,80,3,4,80,5,5,80,6,3,80}, { 180, 350, 1, 0, 2 },
					{ 1, 2, 3, 4, 5, 7, 8, 10 }, {1, 2, 3, 4, 5, 25, 28, 30, 28, 25} , new int[]{} };
			barrierSetArray = mode30Arr;
			break;
		}// switch
			// 将数组返回
		return barrierSetArray;
	}// barrierSet()方法
}
