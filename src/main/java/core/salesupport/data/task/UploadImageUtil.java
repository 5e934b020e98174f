/*
 * Keeps an ordered list of picked images and uploads them one at a time. Each image file is
 * decoded at reduced resolution, scaled, compressed and sent as a Base64 string through
 * SaleSupportTask.updateAfsImg, tagged with the entry's hash code so the request can be cancelled.
 * The isUploading flag is shared state: it is set when an entry starts and cleared when that entry
 * succeeds, fails or is deleted, and upload(ImagePathList), uploadAgain and deleteImage start work
 * only while it is clear. Each finished entry, whether it succeeded or failed, calls upload on the
 * next index, so a batch advances by chaining through the callbacks. A registered listener is told
 * of each addition, removal and state change, along with the entry's current index.
 */
package core.salesupport.data.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import base.utils.ImageTool;
import base.utils.log.DLog;

import core.TaskCallback;
import core.myorder.uploadphoto.bean.ImagePathList;
import core.salesupport.data.model.UpdateAfsImgData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec1.binary.Base64;

// Upload states: 0 waiting, 1 uploading, 2 failed, 3 uploaded
public class UploadImageUtil {
	
	public static final int MAX_PHOTO_COUNT = 5;

	/**
	 * Entries in display order; the indexes given to the listener are positions in this list, and
	 * they shift when entries are removed.
	 */
	private List<UploadingInfo> uploadingInfoList = null;
	
	private OnImageUploadingListener onImageUploadingListener = null;
	
	/**
	 * Stays true from setUploading until the current entry succeeds, fails or is deleted, so the
	 * public methods never start a second upload at the same time.
	 */
	private boolean isUploading = false;
	private Context context;
	
	/**
	 * Size of the list before the latest batch was appended, so lastListSize + i is the position
	 * of the batch's i-th path.
	 */
	private int lastListSize = 0;
	private int firstFailImgIndex = 0;
	private int currentUploadingIndex = 0;
	
	public UploadImageUtil(Context context){
		this.context = context;
		uploadingInfoList = new ArrayList<UploadingInfo>();
	}
	
	/**
	 * Seeds the list with images that are already uploaded: each path is stored as both path and
	 * result with state 3, so it is never sent again and does not count for hasNotUploadingImg. A
	 * null or empty list adds nothing.
	 */
	public void init(List<String> imgs){
		if (imgs != null && imgs.size() != 0) {

			for (int i = 0; i < imgs.size(); i++) {
				final UploadingInfo uploadingInfo = new UploadingInfo(imgs.get(i), 3);
				uploadingInfo.setResult(imgs.get(i));
				uploadingInfoList.add(uploadingInfo);
			}
		}
	}
	
	/**
	 * Starts entry i only if the index is in range and the entry is waiting or failed. It does not
	 * check isUploading; it relies on its callers, which have just finished an entry, to keep
	 * uploads one at a time.
	 */
	private void upload(int i){
		if(i >= 0 && i < uploadingInfoList.size()){
			UploadingInfo uploadInfo = uploadingInfoList.get(i);
			
			if(uploadInfo.getState() == 0 || uploadInfo.getState() == 2)
			{
				setUploading(i, uploadInfo);
				pathToBitmap(i, uploadInfo);
			}
		}
	}
	
	/**
	 * Retries entry i whatever its state, but only while nothing is uploading; an out-of-range
	 * index does nothing.
	 */
	public void uploadAgain(int i){
		if(!isUploading && i >= 0 && i < uploadingInfoList.size()){
			UploadingInfo uploadInfo = uploadingInfoList.get(i);
			setUploading(i, uploadInfo);
			pathToBitmap(i, uploadInfo);
		}
	}
	
	/**
	 * Restarts the queue at the first waiting or failed entry, and later entries follow by
	 * chaining. For example, with states [3, 2, 0] it starts index 1.
	 */
	public void continueUpload(){
		final int size = uploadingInfoList.size();
		for (int i = 0; i < size; i++) {
			final UploadingInfo uploadImg = uploadingInfoList.get(i);
			int state = uploadImg.getState(); 
			if(state == 0 || state == 2){
				firstFailImgIndex = i;
				uploadAgain(firstFailImgIndex);
				break;
			}
		}
	}
	
	/**
	 * Removes every entry that is not in state 3, and cancels the request of an entry that is in
	 * state 1 by its hash-code tag.
	 */
	public void clearAllNotUploadImg(){
		if(uploadingInfoList == null || uploadingInfoList.size() <= 0){
			return;
		}

		for (int i = 0; i < uploadingInfoList.size(); i++) {
			UploadingInfo uploadingImg = uploadingInfoList.get(i);
			int state = uploadingImg.getState(); 
			if(state != 3){
				if(state == 1){
					isUploading = false;
					SaleSupportTask.cancelUploadPicTask(uploadingImg.hashCode()+"");
				}
				uploadingInfoList.remove(i);
				if(onImageUploadingListener != null){
					onImageUploadingListener.onDeleteImage(i, uploadingImg);
				}
				// Steps back because removal slides the next entry into slot i. With states [3, 2,
				// 0], removing index 1 moves the waiting entry to index 1, which is then checked.
				i--;
			}
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a bad position. It asks SaleSupportTask to cancel the
	 * request tagged with the entry's hash code whatever its state, then, if nothing is uploading,
	 * starts the first waiting or failed entry.
	 */
	public void deleteImage(int position){
		
		// Deleting the entry in progress clears the flag, so the loop below can start the next
		// entry.
		if(uploadingInfoList.get(position).getState() == 1 && isUploading){

			isUploading = false;
		}

		SaleSupportTask.cancelUploadPicTask(uploadingInfoList.get(position).hashCode()+"");
		uploadingInfoList.remove(position);
		if(!isUploading){
			for(int i = 0;i < uploadingInfoList.size(); i++){
				if(uploadingInfoList.get(i).getState() == 0 || uploadingInfoList.get(i).getState() == 2){
					upload(i);
					break;
				}
			}
		}
	}
	
	public boolean hasImage(){
		return uploadingInfoList.size() == 0 ? false : true;
	}
	
	public void upload(ImagePathList pathList) {
		
		// A null path list, a null path collection or an empty one is ignored.
		if (pathList == null || pathList.getPaths() == null || pathList.getPaths().size() == 0)
			return;
		lastListSize = uploadingInfoList.size();
		List<String> list = pathList.getPaths();
		for (int i = 0; i < list.size(); i++) {
			UploadingInfo uploadingInfo = new UploadingInfo(list.get(i), 0);
			uploadingInfoList.add(uploadingInfo);
			if(onImageUploadingListener != null){
				onImageUploadingListener.onAddImage(uploadingInfo);
			}
			// A new entry, at lastListSize + i, is started only while nothing uploads; setUploading
			// then sets isUploading, so the rest stay waiting until chaining reaches them.
			if(!isUploading){
				UploadingInfo uploadInfo = uploadingInfoList.get(lastListSize + i);
				setUploading(lastListSize + i, uploadInfo);
				pathToBitmap(lastListSize + i,uploadInfo);
			}
		}
	}

	/**
	 * Although public, it is called here only after setUploading. Every failure path marks the
	 * entry failed and tries the next index, so one bad file does not stall the queue.
	 */
	public void pathToBitmap(final int index, final UploadingInfo uploadingInfo) {
		Bitmap bitmap = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			long start = System.currentTimeMillis();
			// Decodes with inSampleSize 2, so a 4000x3000 photo loads as 2000x1500. A null result
			// means the file could not be decoded.
			bitmap = BitmapFactory.decodeFile(uploadingInfo.getPath(), getBitmapOption(2));
			if(bitmap == null){
				// Finds the entry by hash code for its current position instead of trusting the
				// index argument. upload(i+1) starts the next entry only if it is waiting or
				// failed.
				for(int i = 0;i < uploadingInfoList.size(); i++){
					if(uploadingInfoList.get(i).hashCode() == uploadingInfo.hashCode()){
						setUploadingFail(i, uploadingInfo);
						if (i < (uploadingInfoList.size()-1)) {
							upload(i+1);
						}
					}
				}
				return;
			}
			// Replaces the bitmap with the result of ImageTool.getScaleImage called with 900 and
			// 1200; a null result is treated like a decode failure.
			bitmap = ImageTool.getScaleImage(bitmap, 900, 1200,false,true,uploadingInfo.getPath());
			if(bitmap == null){
				for(int i = 0;i < uploadingInfoList.size(); i++){
					if(uploadingInfoList.get(i).hashCode() == uploadingInfo.hashCode()){
						setUploadingFail(i, uploadingInfo);
						if (i < (uploadingInfoList.size()-1)) {
							upload(i+1);
						}
					}
				}
				return;
			}
			// Only paths ending in png are encoded as PNG, where Android ignores the quality
			// value. Every other path, jpg and jpeg included, becomes JPEG at quality 40.
			if (uploadingInfo.getPath().endsWith("png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
			} else if (uploadingInfo.getPath().endsWith("jpg") || uploadingInfo.getPath().endsWith("jpeg")) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			}
			byte[] byteArray = baos.toByteArray();
			base.utils.log.DLog.v("UploadImageUtil", "leng="+"byteArray="+byteArray.length/1024);
			// The hash-code string passed last is the tag that cancelUploadPicTask uses to cancel
			// this request.
			SaleSupportTask.updateAfsImg(Base64.encodeBase64String(byteArray), new TaskCallback<UpdateAfsImgData>() {
				
				@Override
				public void onResponse(UpdateAfsImgData result) {
					// Success needs code "0" and a non-empty result, which is stored as the
					// entry's result; any other reply counts as a failure.
					if(result != null && "0".equals(result.getCode()) && !TextUtils.isEmpty(result.getResult())){
						
						for(int i = 0;i < uploadingInfoList.size(); i++){
							if(uploadingInfoList.get(i).hashCode() == uploadingInfo.hashCode()){
								uploadingInfo.setResult(result.getResult());
								setUploadingSuccess(i, uploadingInfo);
								if (i < (uploadingInfoList.size()-1)) {
									upload(i+1);
								}
							}
						}
					}else{
						for(int i = 0;i < uploadingInfoList.size(); i++){
							if(uploadingInfoList.get(i).hashCode() == uploadingInfo.hashCode()){
								setUploadingFail(i, uploadingInfo);
								if (i < (uploadingInfoList.size()-1)) {
									upload(i+1);
								}
							}
						}
					}
				}
				
				@Override
				public void onErrorResponse(String errMsg) {
					for(int i = 0;i < uploadingInfoList.size(); i++){
						if(uploadingInfoList.get(i).hashCode() == uploadingInfo.hashCode()){
							setUploadingFail(i, uploadingInfo);
							if (i < (uploadingInfoList.size()-1)) {
								upload(i+1);
							}
						}
					}
				}
			},uploadingInfo.hashCode()+"");
			Long end = System.currentTimeMillis();
			base.utils.log.DLog.v("UploadImageUtil", "\u538b\u7f29\u8017\u65f6====time="+(end-start));

		} catch (OutOfMemoryError e) {
			base.utils.log.DLog.v("UploadImageUtil ", "===\u538b\u7f29\u56fe\u7247\u5185\u5b58\u6ea2\u51fa====");
			for(int i = 0;i < uploadingInfoList.size(); i++){
				if(uploadingInfoList.get(i).hashCode() == uploadingInfo.hashCode()){
					setUploadingFail(i, uploadingInfo);
					if (i < (uploadingInfoList.size()-1)) {
						upload(i+1);
					}
				}
			}
			System.gc();
			e.printStackTrace();
		} catch(Exception e){
			for(int i = 0;i < uploadingInfoList.size(); i++){
				if(uploadingInfoList.get(i).hashCode() == uploadingInfo.hashCode()){
					setUploadingFail(i, uploadingInfo);
					if (i < (uploadingInfoList.size()-1)) {
						upload(i+1);
					}
				}
			}
			e.printStackTrace();
		}finally {
			// Recycles the bitmap on every path; only the Base64 string from the byte array is
			// handed to the request.
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@SuppressWarnings("unused")
	private void setToUploading(int i, UploadingInfo uploadingInfo){
		isUploading = false;
		uploadingInfo.setState(0);
		if(onImageUploadingListener != null && !uploadingInfo.isCancel()){
			onImageUploadingListener.onStateChange(i, uploadingInfo);
		}
	}
	
	/**
	 * setCancel(false) runs before the check, so the start of an upload is always reported when a
	 * listener is set.
	 */
	private void setUploading(int i, UploadingInfo uploadingInfo){
		isUploading = true;
		currentUploadingIndex = i;
		uploadingInfo.setState(1);
		uploadingInfo.setCancel(false);
		if(onImageUploadingListener != null && !uploadingInfo.isCancel()){
			onImageUploadingListener.onStateChange(i, uploadingInfo);
		}
	}
	
	/**
	 * Like the success setter, it clears isUploading and notifies the listener unless the entry is
	 * marked cancelled.
	 */
	private void setUploadingFail(int i, UploadingInfo uploadingInfo){
		isUploading = false;
		uploadingInfo.setState(2);
		if(onImageUploadingListener != null && !uploadingInfo.isCancel()){

			onImageUploadingListener.onStateChange(i, uploadingInfo);
		}
	}
	
	private void setUploadingSuccess(int i, UploadingInfo uploadingInfo){
		isUploading = false;
		uploadingInfo.setState(3);
		if(onImageUploadingListener != null&& !uploadingInfo.isCancel()){
			onImageUploadingListener.onStateChange(i, uploadingInfo);
		}
	}
	
	/**
	 * ARGB_4444 stores 2 bytes per pixel, half of ARGB_8888, which cuts the memory used during
	 * decoding.
	 */
	private BitmapFactory.Options getBitmapOption(int simpleSize)
	{
		final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		bitmapOptions.inSampleSize = simpleSize;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
		return bitmapOptions;
	}
	
	public interface OnImageUploadingListener{
		public void onAddImage(UploadingInfo uploadingImg);
		public void onDeleteImage(int i, UploadingInfo uploadingImg);
		public void onStateChange(int i, UploadingInfo uploadingImg);
		
	}
	
	public void setOnImageUploadingListenter (OnImageUploadingListener listenter){
		
		onImageUploadingListener = listenter;
		
	}
	
	/**
	 * Returns the live list, so changes made by a caller affect the queue directly.
	 */
	public List<UploadingInfo> getUploadingInfoList (){
		
		return uploadingInfoList;
		
	}
	
	public boolean hasUploadingImg(){
		
		return isUploading;
		
	}
	
	/**
	 * True when any entry is waiting or failed, meaning it still needs sending; false for an empty
	 * list.
	 */
	public boolean hasNotUploadingImg(){
		
		if(uploadingInfoList != null && uploadingInfoList.size() > 0)
		{
			for(UploadingInfo image : uploadingInfoList)
			{
				if(2 == image.getState() || 0 == image.getState())
				{
					return true;
				}
			}
			
		}
		return false;
		
	}
	
}
