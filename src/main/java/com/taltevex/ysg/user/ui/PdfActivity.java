/*
 * Downloads a PDF from the URL in the "url" extra, then draws one page at a time into an ImageView
 * with PdfRenderer, moving between pages with previous and next buttons. The download callback and
 * the lifecycle share two fields: mDocument holds the finished file and mStarted tells whether the
 * activity is between onStart and onStop. If the download ends while started, the page is drawn at
 * once; otherwise onStart opens the file later. onStop records the current page and closes the
 * page, renderer and descriptor, so the next onStart resumes on the same page.
 */
package com.taltevex.ysg.user.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.rest.business.RestProxy;
import com.rest.observer.FileDownLoadObserver;

import java.io.File;
import java.io.IOException;

public class PdfActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mImageView;
	private Button mButtonPrevious;
	private Button mButtonNext;

	private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";
	/**
	 * The page to show when the renderer is next opened; onStop updates it from the open page.
	 */
	private int mPageIndex;

	private static final String FILENAME = "sample.pdf";
	private PdfRenderer mPdfRenderer;
	private PdfRenderer.Page mCurrentPage;
	private ParcelFileDescriptor mFileDescriptor;
	private File mDocument;
	/**
	 * True between onStart and onStop; the download callback uses it to decide whether to render
	 * now.
	 */
	private boolean mStarted;
	String url;

	@Override
	protected void initViews() {
		mImageView = (ImageView) findViewById(R.id.image);
		mButtonPrevious = (Button) findViewById(R.id.previous);
		mButtonNext = (Button) findViewById(R.id.next);

		mButtonPrevious.setOnClickListener(this);
		mButtonNext.setOnClickListener(this);
		mPageIndex = 0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		mStarted = true;
		// Opens only after the download has finished and while no renderer is open; before the
		// download ends mDocument is null and nothing happens.
		if (null != mDocument && null == mPdfRenderer) {
			try {
				openRenderer(this, mDocument);
				showPage(mPageIndex);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStop() {
		mStarted = false;
		if (null != mCurrentPage) {
			// The index is read before closeRenderer clears mCurrentPage.
			mPageIndex = mCurrentPage.getIndex();
		}
		try {
			closeRenderer();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	private void openRenderer(Context context, File doc) throws IOException {
		if (doc.exists()) {

		}
		// Opening a missing file throws an IOException subclass; the descriptor stays open for the
		// renderer and is closed in closeRenderer.
		mFileDescriptor = ParcelFileDescriptor.open(doc, ParcelFileDescriptor.MODE_READ_ONLY);
		if (mFileDescriptor!=null) {
			mPdfRenderer = new PdfRenderer(mFileDescriptor);
		}
	}

	private void closeRenderer() throws IOException {
		// The page is closed before the renderer, because PdfRenderer refuses to close while a
		// page is still open.
		if (null != mCurrentPage) {
			mCurrentPage.close();
			mCurrentPage = null;
		}
		// 下载未完成时渲染器尚未创建
		if (null != mPdfRenderer) {
			mPdfRenderer.close();
			mPdfRenderer = null;
		}
		if (null != mFileDescriptor) {
			mFileDescriptor.close();
			mFileDescriptor = null;
		}
	}

	private void showPage(int index) {
		// An index past the end returns with the display unchanged; for example, with 3 pages,
		// index 3 stops here.
		if (mPdfRenderer.getPageCount() <= index) {
			return;
		}
		if (null != mCurrentPage) {
			// PdfRenderer allows only one open page, so the old page must be closed before the
			// next is opened.
			mCurrentPage.close();
		}
		mCurrentPage = mPdfRenderer.openPage(index);
		// The bitmap matches the page size and uses ARGB_8888, the format the render call needs.
		Bitmap bitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);
		mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		mImageView.setImageBitmap(bitmap);
		updateUi();
	}

	private void updateUi() {
		int index = mCurrentPage.getIndex();
		int pageCount = mPdfRenderer.getPageCount();
		// With 3 pages, index 0 turns previous off and next on (1 < 3); index 2 turns next off
		// because 3 < 3 is false.
		mButtonPrevious.setEnabled(0 != index);
		mButtonNext.setEnabled(index + 1 < pageCount);
	}

	public int getPageCount() {
		return mPdfRenderer.getPageCount();
	}

	@Override
	public void onClick(View view) {
		// Clicks before the first page is drawn do nothing.
		if (null == mCurrentPage) {
			return;
		}
		switch (view.getId()) {
			case R.id.previous: {
				showPage(mCurrentPage.getIndex() - 1);
				break;
			}
			case R.id.next: {
				showPage(mCurrentPage.getIndex() + 1);
				break;
			}
		}
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		GlideImageLoaderByStream(this, url);
	}

	/**
	 * 下载PDF文件并渲染显示
	 */
	public void GlideImageLoaderByStream(final Context context, final String originUrl) {
		// Files go under the app's external Pictures directory in OriPicture, and the name
		// includes the current time in milliseconds, so each open saves a new file.
		String fileDownPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture").getAbsolutePath(); //下载到本地是路径
		String fileDownLoadName = "HomePic_" + System.currentTimeMillis();
		RestProxy.getInstance().downloadFile(originUrl,
				fileDownPath,
				fileDownLoadName + ".pdf",
				new FileDownLoadObserver<File>() {

					@Override
					public void onDownLoadSuccess(File file) {
						// The file is stored first so a later onStart can open it if the activity
						// is stopped now.
						mDocument = file;
						if (!mStarted) {
							return;
						}
						try {
							openRenderer(PdfActivity.this, file);
							showPage(mPageIndex);
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(PdfActivity.this, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onProgress(int progress, long total) {
					}

					@Override
					public void onDownLoadFail(Throwable throwable) {
						Toast.makeText(PdfActivity.this, "Error! " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected int getLayoutResource() {
		return R.layout.activity_pdf;
	}
}
