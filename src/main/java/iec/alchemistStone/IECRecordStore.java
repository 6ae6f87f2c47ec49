/*
 * Keeps one int array per level in a MIDP record store: each record holds the array's ints and its
 * record ID is the level number, so reads walk IDs 1 up to the record count and saves overwrite an
 * existing ID or append the next. All methods share the RecordStore in rs, opened on first use;
 * until closeRMS clears it, the name passed to later calls is not used. Errors are printed and
 * swallowed, so a failed read gives a zero-filled array and a failed write is dropped.
 */
package iec.alchemistStone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

//游戏存档:每条记录存一关的int数组,记录号就是关卡号
public class IECRecordStore {
	RecordStore rs;

	private RecordStore open(String name) throws RecordStoreException {
		if(rs == null){
			rs = RecordStore.openRecordStore(name, true);
		}
		return rs;
	}

	public boolean hasRecord(String name){
		try{
			return open(name).getNumRecords() > 0;
		}catch(RecordStoreException e){
			e.printStackTrace();
		}
		return false;
	}

	public int[][] readIntArrays(String name,int n){
		int[][] records = new int[0][];
		try{
			records = new int[open(name).getNumRecords()][];
		}catch(RecordStoreException e){
			e.printStackTrace();
		}
		for(int i = 0;i<records.length;i++){
			records[i] = readIntArray(name, i + 1, n);
		}
		return records;
	}

	public int[] readIntArray(String name,int id,int n){
		int[] data = new int[n];
		try{
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(open(name).getRecord(id)));
			for(int i = 0;i<n;i++){
				data[i] = dis.readInt();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	public void saveIntArrays(String name,Vector v){
		for(int i = 0;i<v.size();i++){
			saveIntArray(name, i + 1, (int[])v.elementAt(i));
		}
	}

	//记录存在就改写,是下一条就添加(过关时开放下一关)
	public void saveIntArray(String name,int id,int[] data){
		try{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			for(int i = 0;i<data.length;i++){
				dos.writeInt(data[i]);
			}
			byte[] b = bos.toByteArray();
			// An id below getNextRecordID is rewritten in place; any other is appended under the
			// next ID, which matches id only when id is that next ID.
			if(id < open(name).getNextRecordID()){
				rs.setRecord(id, b, 0, b.length);
			}else{
				rs.addRecord(b, 0, b.length);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void closeRMS(){
		try{
			if(rs != null){
				rs.closeRecordStore();
			}
		}catch(RecordStoreException e){
			e.printStackTrace();
		}
		rs = null;
	}
}
