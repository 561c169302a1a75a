/*
 * Lets the user complete a draft question: it loads the unaudited question by id, fills the
 * description box, the attachment lists and the topic, city and industry label rows, and then
 * posts the draft. A picked picture or file is checked in onActivityResult and shown in the
 * big-picture overlay. It joins both the full list and the matching new-items list only when the
 * add button is pressed. Entries with an id already exist on the server and are deleted by request
 * after confirmation, while entries without an id are dropped locally. After a successful post,
 * the returned question id is used to upload the attachments.
 */
package com.fenmemex.service.ui.question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrovel.utils.photoview.PhotoView;
import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.MyLabelsView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.question.ActivityCenterAdapter;
import com.fenmemex.service.adapter.question.QuestionFileAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.AllIndustryBean;
import com.fenmemex.service.entity.question.EntityCreateQuestion;
import com.fenmemex.service.entity.question.EntityHotTopic;
import com.fenmemex.service.entity.question.EntityQuestionCity;
import com.fenmemex.service.entity.question.EntityQuestionFile;
import com.fenmemex.service.entity.question.EntityQuestionFileResult;
import com.fenmemex.service.entity.question.EntityUnFinishQuestion;
import com.fenmemex.service.entity.question.EntityUnFinishQuestionDetail;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.counselor.FileInfoUtils;
import com.fenmemex.service.ui.message.FileTypeHelper;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.ImagePickUtils;
import com.fenmemex.service.view.MyScrollView;
import com.fenmemex.service.view.PerfectQuestionPopup;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 完善问题页面
 *
 */
public class PerfectQuestionActivity extends BaseActivity implements
		TextWatcher, SelectTopicDialog.TopicSelectListener {

	/**
	 * Each field marked with ViewInject is bound by xUtils view injection to the view with the
	 * given resource id.
	 */
	@ViewInject(R.id.editTitle)
	EditText editTitle;

	@ViewInject(R.id.scrollView)
	MyScrollView scrollView;

	@ViewInject(R.id.listPic)
	MListView picList;
	@ViewInject(R.id.listFile)
	MListView fileList;

	// 大图布局
	@ViewInject(R.id.relativeBigPic)
	public RelativeLayout bigPicLayout;
	/**
	 * Kept hidden by both showFileInfo and showPicPreview, and showPicPreview also unchecks it.
	 */
	@ViewInject(R.id.checkBoxUseFull)
	public CheckBox useFullCheckBox;

	// 大图预览
	@ViewInject(R.id.imageBigPic)
	PhotoView bigPicView;

	/**
	 * Shown in place of the photo view when a non-image file is previewed, holding its type icon,
	 * name and formatted size.
	 */
	@ViewInject(R.id.relativeOtherFile)
	public RelativeLayout otherFileLayout;
	@ViewInject(R.id.imageType)
	public ImageView fileTypeIcon;
	@ViewInject(R.id.textFileName)
	public TextView fileNameText;
	@ViewInject(R.id.textFileSize)
	public TextView fileSizeText;
	/**
	 * Its label is set in initData, and its click adds the previewed selectedPath to the picture
	 * list or the file list, depending on isPicSelected.
	 */
	@ViewInject(R.id.btnSendPic)
	public TextView sendPicButton;

	/**
	 * Panel toggled by the add-more icon and collapsed again whenever the description box is
	 * tapped.
	 */
	@ViewInject(R.id.ll_add_more)
	public LinearLayout addMoreLayout;
	@ViewInject(R.id.iv_add_more)
	public ImageView addMoreIcon;
	/**
	 * Visible only while the trimmed description is empty, as maintained by onTextChanged.
	 */
	@ViewInject(R.id.iv_add_desc)
	public ImageView addDescIcon;
	@ViewInject(R.id.tv_question_title)
	public TextView titleText;

	/**
	 * Each label row is visible only while the matching list in createQuestion is non-empty, as
	 * set by the refresh helpers.
	 */
	@ViewInject(R.id.ll_select_topic)
	public LinearLayout topicLayout;
	@ViewInject(R.id.ll_edit_title)
	public LinearLayout titleLayout;
	@ViewInject(R.id.label_topic)
	public MyLabelsView topicLabels;

	@ViewInject(R.id.ll_select_city)
	public LinearLayout cityLayout;
	@ViewInject(R.id.label_city)
	public MyLabelsView cityLabels;

	@ViewInject(R.id.ll_select_industry)
	public LinearLayout industryLayout;
	@ViewInject(R.id.label_industry)
	public MyLabelsView industryLabels;

	/**
	 * files holds every file shown, both loaded ones that carry a server id and newly picked ones
	 * without one. newFiles holds the same objects for files picked in this session only and is
	 * what edit mode uploads.
	 */
	public List<EntityQuestionFile> files = new ArrayList<>();
	public List<EntityQuestionFile> newFiles = new ArrayList<>();

	/**
	 * Same split as files and newFiles, but for pictures: the full displayed list, then the subset
	 * picked in this session.
	 */
	public List<EntityQuestionFile> pictures = new ArrayList<>();
	public List<EntityQuestionFile> newPictures = new ArrayList<>();

	/**
	 * Draft being edited and posted. The city, industry, topic and title result branches replace
	 * the whole object, so code must read its lists through this field, never through a saved
	 * reference.
	 */
	private EntityCreateQuestion createQuestion;
	/**
	 * Server copy of the question; fillFormData reads its title text and status from here.
	 */
	private EntityUnFinishQuestionDetail unfinishedDetail;
	private ImagePickUtils picker;
	/**
	 * Path checked in onActivityResult and consumed by the add button, with isPicSelected telling
	 * which list receives it.
	 */
	private String selectedPath;
	private boolean isPicSelected;
	private ActivityCenterAdapter picAdapter;
	private QuestionFileAdapter fileAdapter;
	private RequestHelper submitRequest;
	/**
	 * Read from the intent. It decides whether only new attachments or all of them are uploaded,
	 * and whether the screen returns a result or opens the question list.
	 */
	private boolean isEditMode;
	private boolean isOnLineQuestion;
	/**
	 * Id from the intent, used in the load URL and passed on when the title editor is opened.
	 */
	private String questionId;
	private SelectTopicDialog topicDialog;
	private PerfectQuestionPopup topicPopup;
	private PerfectQuestionPopup cityPopup;
	private PerfectQuestionPopup industryPopup;

	/**
	 * Shared by both adapters. The clicked view's id tells whether a file's delete text or a
	 * picture's close icon was tapped, and position indexes the matching list.
	 */
	private TagClickListener tagClickListener = new TagClickListener() {

		@Override
		public void onTagClick(int position, View view) {

			switch (view.getId()) {

			case R.id.textDelete:

				// An empty id means the file was picked locally and never uploaded, so it is only
				// removed. Removing it from newFiles as well keeps the post-submit upload from
				// sending it.
				if (TextUtils.isEmpty(files.get(position).id)) {
					EntityQuestionFile removedFile = files.remove(position);
					if (newFiles.contains(removedFile)) {
						newFiles.remove(removedFile);
					}

					fileAdapter.setFiles(files);
					fileAdapter.notifyDataSetChanged();
					// The list is hidden once its last entry is gone, mirroring how the add path
					// makes it visible.
					if (ListUtils.isEmpty(files)) {
						fileList.setVisibility(View.GONE);
					}
				} else {
					// 删除已上传文件
					deleteAttachment(files.get(position).id, position,
							false, "文件");
				}

				break;

			case R.id.imageClose:

				// Same local-versus-server split as for files; a local picture is also dropped
				// from newPictures so it is not uploaded later.
				if (TextUtils.isEmpty(pictures.get(position).id)) {
					EntityQuestionFile removedPicture = pictures.remove(position);
					if (newPictures.contains(removedPicture)) {
						newPictures.remove(removedPicture);
					}
					picAdapter.setFiles(pictures);
					picAdapter.notifyDataSetChanged();
					if (ListUtils.isEmpty(pictures)) {
						picList.setVisibility(View.GONE);
					}
				} else {
					deleteAttachment(pictures.get(position).id, position, true,
							"图片");
				}

				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_des);

		subTag = "添加描述页面";
		init();
	}

	@Override
	protected void initData() {
		sendPicButton.setText("添加");

		// Empty entities let the form, label listeners and submit work on a blank draft until the
		// load request returns and fills them.
		createQuestion = new EntityCreateQuestion();
		unfinishedDetail = new EntityUnFinishQuestionDetail();
		picker = new ImagePickUtils(this);

		Intent intent = getIntent();
		questionId = intent.getStringExtra("questionId");
		isEditMode = intent.getBooleanExtra("isEditQuestion", false);
		isOnLineQuestion = intent.getBooleanExtra("isOnLineQuestion", false);

		picAdapter = new ActivityCenterAdapter(LayoutInflater.from(context),
				tagClickListener);
		// Built once and reused by every press of the submit button; its response is handled by
		// createSubmitCallback.
		submitRequest = QuestionRequest.getInstance().createRequest(context,
				true, false, "/app/v/question/create", createSubmitCallback());

		// The adapters receive the same list objects that this class mutates, and each change is
		// followed by setFiles and notifyDataSetChanged.
		picAdapter.setFiles(pictures);
		picAdapter.setShowClose(true);
		picList.setAdapter(picAdapter);

		fileAdapter = new QuestionFileAdapter(LayoutInflater.from(context),
				tagClickListener);
		fileAdapter.setHighlighted(true);
		editTitle.addTextChangedListener(this);

		fileAdapter.setFiles(files);
		fileAdapter.setShowDelete(true);
		fileList.setAdapter(fileAdapter);

		// Tapping a label opens its popup anchored at the label with the trimmed label text; the
		// popup's delete handling is wired in setupPopups.
		topicLabels.setOnLabelClickListener(new MyLabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {

				topicPopup.setContent(label.getText().toString().trim());
				topicPopup.show(label);
			}
		});

		cityLabels.setOnLabelClickListener(new MyLabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {

				cityPopup.setContent(label.getText().toString().trim());
				cityPopup.show(label);
			}
		});

		industryLabels.setOnLabelClickListener(new MyLabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {

				industryPopup.setContent(label.getText().toString().trim());
				industryPopup.show(label);
			}
		});

		// Tapping the description box collapses the add-more panel and restores its open icon.
		editTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (addMoreLayout.getVisibility() == View.VISIBLE) {

					addMoreIcon.setImageResource(R.drawable.icon_perfect_question_add_more);
					addMoreLayout.setVisibility(View.GONE);
				}
			}
		});

		// Popups are created here because the label listeners above dereference them on the first
		// click.
		setupPopups();
		loadUnfinishedQuestion();
	}

	private void setupPopups() {
		topicPopup = new PerfectQuestionPopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cityPopup = new PerfectQuestionPopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		industryPopup = new PerfectQuestionPopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		topicPopup.setListener(new PerfectQuestionPopup.OnDeleteListener() {
			@Override
			public void onDelete(String title) {

				// Nothing to remove when the draft has no topics.
				if (ListUtils.isEmpty(createQuestion.topicList)) {
					return;
				}

				// Removes only the first topic whose title equals the popup's text, so a duplicate
				// title stays; refreshing hides the row once the last topic is gone.
				for (int i = 0; i < createQuestion.topicList.size(); i++) {

					EntityHotTopic topic = createQuestion.topicList.get(i);
					if (TextUtils.equals(topic.title, title)) {
						createQuestion.topicList.remove(i);
						refreshTopicLabels();
						break;
					}
				}
			}
		});

		cityPopup.setListener(new PerfectQuestionPopup.OnDeleteListener() {
			@Override
			public void onDelete(String name) {

				// Same first-match removal by name as for topics, applied to the city list.
				if (ListUtils.isEmpty(createQuestion.cityList)) {
					return;
				}

				for (int i = 0; i < createQuestion.cityList.size(); i++) {

					EntityQuestionCity city = createQuestion.cityList.get(i);
					if (TextUtils.equals(city.name, name)) {
						createQuestion.cityList.remove(i);
						refreshCityLabels();
						break;
					}
				}
			}
		});

		industryPopup.setListener(new PerfectQuestionPopup.OnDeleteListener() {
			@Override
			public void onDelete(String name) {

				// Same first-match removal by name, applied to the industry list.
				if (ListUtils.isEmpty(createQuestion.industryList)) {
					return;
				}

				for (int i = 0; i < createQuestion.industryList.size(); i++) {

					AllIndustryBean.SonListBean industry = createQuestion.industryList.get(i);
					if (TextUtils.equals(industry.name, name)) {
						createQuestion.industryList.remove(i);
						refreshIndustryLabels();
						break;
					}
				}
			}
		});
	}

    private void loadUnfinishedQuestion(){

        RequestHelper requestHelper = QuestionRequest.getInstance().
                createRequest(context, true, true, "/app/v/question/unAudit/"+questionId,new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {

                        // dataObject is cast to the class registered with setDataClass below; a
                        // null result or null question leaves the blank draft in place, and
                        // failures are silent.
                        if(dtoResult != null && dtoResult.dataObject != null){

	                        EntityUnFinishQuestion question = (EntityUnFinishQuestion) dtoResult.dataObject;
                            if(question != null && question.question != null){

                                unfinishedDetail = question.question;

                                // Scalar fields come from the detail object, lists from the
                                // wrapper. temporaryIndustryList is given the same list object as
                                // industryList, so a change through one shows in the other.
                                createQuestion.id = unfinishedDetail.id;
                                createQuestion.anonymous  = unfinishedDetail.anonymous;
                                createQuestion.points= unfinishedDetail.points;
                                createQuestion.status= unfinishedDetail.status;
                                createQuestion.description= unfinishedDetail.description;
                                createQuestion.text=unfinishedDetail.text;
                                createQuestion.cityList = question.cityList;
                                createQuestion.topicList = question.topicList;
                                createQuestion.industryList = question.industryList;
                                createQuestion.temporaryIndustryList = question.industryList;
                                createQuestion.imageList = question.imageList;
                                createQuestion.fileList = question.fileList;
                                fillFormData();
                            }
                        }
                    }

                    @Override
                    public void onFailureResult() {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        requestHelper.setDataClass(EntityUnFinishQuestion.class);
        // The request is dispatched through getQuestionDetail with an empty string, so the path
        // that is used is the one given to createRequest.
        QuestionRequest.getInstance().getQuestionDetail("",requestHelper);
    }

	@NonNull
	private RequestHelper.RequestListener createSubmitCallback() {
		return new RequestHelper.RequestListener() {
			@Override
			public void onSuccessResult(DtoResult dtoResult) {

				// Runs only when the post returned data; the failure and completion hooks do
				// nothing.
				if (dtoResult != null && dtoResult.dataObject != null) {

					// This local questionId shadows the field and holds the id the server returned
					// for the posted question.
					String questionId = (String) dtoResult.dataObject;

					// 上传图片
					if (!ListUtils.isEmpty(pictures)) {

						RequestHelper requestHelper = QuestionRequest.getInstance().createRequest(
								context, true, false,
								String.format("/app/v/question/image/%1$s", questionId),
								new RequestHelper.RequestListener() {
									@Override
									public void onSuccessResult(DtoResult dtoResult) {

										MLog.i("ReleaseQuestionActivity", "onSuccessResult dtoResult = " + dtoResult);
									}

									@Override
									public void onFailureResult() {
										DialogUtils.showToast(context, "图片上传失败，请稍后重试");
									}

									@Override
									public void onCompleted() {
									}
								});
						requestHelper.setDataClass(EntityQuestionFileResult.class);

						// In edit mode only newPictures are sent, since loaded pictures already
						// have ids; if all pictures were loaded ones, the helper is built but
						// nothing is sent. A new question sends every picture.
						if (isEditMode) {
							if (!ListUtils.isEmpty(newPictures)) {
								QuestionRequest.getInstance().uploadQuestionFiles(PerfectQuestionActivity.this,
										newPictures,questionId, requestHelper);
							}
						} else {
							QuestionRequest.getInstance().uploadQuestionFiles(PerfectQuestionActivity.this,
									pictures, questionId, requestHelper);
						}
					}

					// 上传文件
					if (!ListUtils.isEmpty(files)) {

						RequestHelper requestHelper = QuestionRequest.getInstance().createRequest(
								context, true, false,
								String.format("/app/v/question/file/%1$s", questionId),
								new RequestHelper.RequestListener() {
									@Override
									public void onSuccessResult(DtoResult dtoResult) {

										MLog.i("ReleaseQuestionActivity", "onSuccessResult dtoResult = " + dtoResult);
									}

									@Override
									public void onFailureResult() {
										DialogUtils.showToast(context, "文件上传失败，请稍后重试");
									}

									@Override
									public void onCompleted() {
									}
								});

						requestHelper.setDataClass(EntityQuestionFileResult.class);

						// Same rule as for pictures: in edit mode only newFiles are uploaded,
						// otherwise all files.
						if (isEditMode) {
							if (!ListUtils.isEmpty(newFiles)) {
								QuestionRequest.getInstance().uploadQuestionFiles(PerfectQuestionActivity.this,
										newFiles, questionId,requestHelper);
							}
						} else {
							QuestionRequest.getInstance().uploadQuestionFiles(PerfectQuestionActivity.this,
									files, questionId, requestHelper);
						}
					}


					// The uploads are only started. The toast and finish run at once, so an upload
					// failure toast can appear after this screen has closed.
					showShortToast("问题已成功完善");

					// In edit mode the caller gets the question id back as the result; otherwise
					// the user's question list is opened instead.
					if (isEditMode) {
						setResult(RESULT_OK, new Intent().putExtra("questionId", questionId));
					} else {
						startActivity(new Intent(PerfectQuestionActivity.this, MyQuestionActivity.class));
					}

					finish();
				}
			}

			@Override
			public void onFailureResult() {

			}

			@Override
			public void onCompleted() {

			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageUploadPic:

				// Request code 2 matches case 2 in onActivityResult and in
				// onRequestPermissionsResult; a false return is reported as storage being
				// unavailable.
				if (!picker.openGalleryImages(2)) {
					this.showLongToast("SD卡不可用,请检查SD卡状态");
				}
				break;

			case R.id.imageUploadFile:

				// Request code 1 routes the chosen file to case 1, which validates it as a general
				// file rather than an image.
				if (!picker.openGallery(1)) {
					DialogUtils.showLongToast(context, "SD卡不可用,请检查SD卡状态");
				}
				break;

			case R.id.btnSure:

				EventTracker.trackEvent(context, "QA_clickPublicBtn", "");

				// The description is taken trimmed from the box and status is set to -1 just
				// before posting with the shared submitRequest.
				createQuestion.description = editTitle.getText().toString().trim();
				createQuestion.status = -1;
				QuestionRequest.getInstance().postQuestion(createQuestion, submitRequest);
				
				break;

			case R.id.ll_edit_title:

				// Hands the current draft and id to the title editor and closes this screen;
				// pictures and files picked here are kept in their own lists and are not carried
				// in the draft.
				startActivity(new Intent(context, CreateQuestionActivity.class).
				putExtra("entity1",createQuestion).putExtra("questionId",questionId).
						putExtra("isOnLineQuestion",isOnLineQuestion));
				this.finish();

				break;

			case R.id.iv_add_topic:

				// The dialog starts from the current topic list, and the user's choice comes back
				// through onTopicsSelected.
				topicDialog = new SelectTopicDialog(PerfectQuestionActivity.this, R.style.DialogStyleForSelectTopic,
						createQuestion.topicList);
				topicDialog.setListener(this);
				topicDialog.show();
				break;

			case R.id.iv_add_more:

				// The keyboard is hidden first so the panel is not covered when it opens.
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);

				if (addMoreLayout.getVisibility() == View.VISIBLE) {

					addMoreIcon.setImageResource(R.drawable.icon_perfect_question_add_more);
					addMoreLayout.setVisibility(View.GONE);
				} else {

					addMoreIcon.setImageResource(R.drawable.icon_perfect_question_close_more);
					addMoreLayout.setVisibility(View.VISIBLE);
				}

				break;

			case R.id.ll_add_city:
				// Request codes 5 and 6 return the whole updated draft under the entity1 extra,
				// which replaces createQuestion in onActivityResult.
				startActivityForResult(new Intent(context, SpecialCityChooseActivity.class).
						putExtra("entity1", createQuestion), 5);
				break;

			case R.id.ll_add_industry:

				startActivityForResult(new Intent(context, AllIndustryActivity.class).
						putExtra("entity1", createQuestion), 6);
				break;

			case R.id.buttonReturn:

				this.finish();
				break;

			case R.id.buttonBigPicClose:

				bigPicLayout.setVisibility(View.GONE);
				break;

			case R.id.btnSendPic:

				// 将选中的图片或文件加入列表
				EntityQuestionFile questionFile = new EntityQuestionFile();
				// The new entry has no id, which is what later marks it as local for deletion and
				// upload.
				questionFile.fileName = FileInfoUtils.getFileName(selectedPath);
				questionFile.filePath = selectedPath;

				if (isPicSelected) {

					// Pictures also record width and height read from the file; plain files do
					// not.
					questionFile.width = FileInfoUtils.getImageWidth(selectedPath);
					questionFile.height = FileInfoUtils.getImageHeight(selectedPath);

					pictures.add(questionFile);
					newPictures.add(questionFile);
					picAdapter.setFiles(pictures);
					picAdapter.notifyDataSetChanged();
					picList.setVisibility(View.VISIBLE);
					// Scrolls the list so the entry just added is shown.
					picList.setSelection(pictures.size() - 1);
				} else {
					files.add(questionFile);
					newFiles.add(questionFile);
					fileAdapter.setFiles(files);
					fileAdapter.notifyDataSetChanged();
					fileList.setVisibility(View.VISIBLE);
					fileList.setSelection(files.size() - 1);
				}

				// Closing the overlay ends the preview; selectedPath stays set until the next pick
				// overwrites it.
				bigPicLayout.setVisibility(View.GONE);
				break;
		}
	}

    private void deleteAttachment(final String attachmentId, final int position, final boolean isPicture,final String deleteType) {

	    // Asks for confirmation first, and deleteType only fills in the wording of the message.
	    DialogUtils.showMessageDialog(context, "提示", "是否删除该已有"+deleteType,
                "确定", "取消",
                new View.OnClickListener() {
                    public void onClick(View v) {

                        DialogUtils.closeMessageDialog();
                        // Builds a delete request whose path ends with the attachment's server id;
                        // the same path prefix is used for pictures and files.
                        RequestHelper requestHelper = QuestionRequest.getInstance().createRequest(
                                BaseActivity.context,
                                true,
                                false,
                                "/app/v/question/image/delete/"+attachmentId,
                                new RequestHelper.RequestListener() {

                                    @Override
                                    public void onSuccessResult(DtoResult dtoResult) {

                                        // Removes by the position captured when the dialog opened.
                                        // Server entries are never in newPictures or newFiles, so
                                        // only the full list changes.
                                        if(isPicture){
                                            pictures.remove(position);
                                            picAdapter.setFiles(pictures);
                                            picAdapter.notifyDataSetChanged();
                                            if (ListUtils.isEmpty(pictures)) {
                                                picList.setVisibility(View.GONE);
                                            }
                                        }else{
                                            files.remove(position);
                                            fileAdapter.setFiles(files);
                                            fileAdapter.notifyDataSetChanged();
                                            if (ListUtils.isEmpty(files)) {
                                                fileList.setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailureResult() {
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }
                                });
                        // Sent through getQuestionDetail with an empty string, so the delete path
                        // given to createRequest is the one used.
                        QuestionRequest.getInstance().getQuestionDetail("",requestHelper);
                    }
                }, new View.OnClickListener() {
                    public void onClick(View v) {

                        DialogUtils.closeMessageDialog();
                    }
                });
    }

	/** 用加载到的问题数据填充页面 */
	private void fillFormData() {

		// Shows the loaded question's title text, which is edited on a separate screen.
		titleText.setText(unfinishedDetail.text);

		// 状态为 15 时隐藏标题编辑入口
		if (unfinishedDetail.status == 15) {

			titleLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(createQuestion.description)) {
			editTitle.setText(createQuestion.description);
		}

		if (!ListUtils.isEmpty(createQuestion.imageList)) {
			// Loaded attachments are appended, so this runs once per successful load to avoid
			// duplicates.
			pictures.addAll(createQuestion.imageList);
			picAdapter.setFiles(pictures);
			picAdapter.notifyDataSetChanged();
			if (!ListUtils.isEmpty(pictures)) {
				picList.setVisibility(View.VISIBLE);
			}
		}

		if (!ListUtils.isEmpty(createQuestion.fileList)) {
			files.addAll(createQuestion.fileList);
			fileAdapter.setFiles(files);
			fileAdapter.notifyDataSetChanged();
			if (!ListUtils.isEmpty(files)) {
				fileList.setVisibility(View.VISIBLE);
			}
		}


		// Each refresh shows its row with labels when the list has items and hides it otherwise.
		refreshTopicLabels();
		refreshCityLabels();
		refreshIndustryLabels();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result that is not RESULT_OK, such as a cancelled picker, is ignored.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 1: { // 文件选择器发送文件

				// The UnknownType marker is checked before emptiness. Then the decoded path must
				// pass the 20M size limit and then the file-type check before the preview opens.
				selectedPath = picker.getRealPathFromIntent(context, data);
				if ("UnknownType".equals(selectedPath)) {
					showShortToast("暂不支持打开此文件，请选择其他文件");
					break;
				}

				if (TextUtils.isEmpty(selectedPath)) {
					DialogUtils.showToast(context, "文件读取错误，请稍后重试");
					break;
				}

				// Percent-escapes are decoded before the size and type checks so they see the real
				// path.
				selectedPath = Uri.decode(selectedPath);
				if (!FileUtils.checkFileSize(selectedPath)) {
					DialogUtils.showToast(context, "文件大小不得超出20M，请重新选择");
					break;
				}

				if (!FileUtils.checkFileClass(selectedPath)) {

					DialogUtils.showMessageDialog(context, "提示", "请选择支持的文件格式\n"
									+ "支持上传的文件格式：jpg,png,jpeg,jpe,gif,bmp,doc,docx,ppt,pps,pptx,xls,xlsx,pdf,zip,rar,7z,gz,txt", "知道了", null,
							new View.OnClickListener() {
								public void onClick(View v) {
									DialogUtils.closeMessageDialog();
								}
							}, null);
					break;
				}

				// Only previews the file; it is added to the list when the add button is pressed.
				showFileInfo();
			}
			break;

			case 2: { // 图库选择图片发送
				// Image picks use a fresh ImagePickUtils and check the file type before the size,
				// the reverse of the file branch.
				selectedPath = new ImagePickUtils(this).getRealPathFromIntent(
						context, data);
				if (selectedPath == null || selectedPath.equals("")) {
					DialogUtils.showToast(context, "选择文件失败，请检查SD卡状态");
					break;
				}
				selectedPath = Uri.decode(selectedPath);

				if (!FileUtils.checkFileClass(selectedPath)) {
					DialogUtils.showToast(context, "请选择支持的文件类型");
					break;
				}

				if (!FileUtils.checkFileSize(selectedPath)) {
					DialogUtils.showToast(context, "文件大小不得超出20M，请重新选择");
					break;
				}

				showPicPreview();
			}
			break;

			case 3: { // 拍照发送图片
				// The camera path is read back from the picker that launched the camera with
				// request code 3.
				selectedPath = picker.getCameraImagePath();

				if (TextUtils.isEmpty(selectedPath)) {
					DialogUtils.showToast(context, "图片读取错误");
					break;
				}

				showPicPreview();
			}
			break;

			case 4:

				if (data != null) {
					EntityCreateQuestion question = (EntityCreateQuestion) data
							.getSerializableExtra("entity1");

					if (question != null) {

						// Replaces the whole draft but refreshes only the topic row; the other
						// rows keep their labels until their own refresh.
						createQuestion = question;
						refreshTopicLabels();
					}
				}
				break;

			case 5:

				if (data != null) {

					EntityCreateQuestion question = (EntityCreateQuestion) data
							.getSerializableExtra("entity1");

					if (question != null) {

						createQuestion = question;
						// The scroll is queued before the refresh and runs after its 500 ms delay,
						// once the new labels are set.
						scrollToView(cityLabels);
						refreshCityLabels();
					}
				}
				break;

			case 6:

				if (data != null) {
					EntityCreateQuestion question = (EntityCreateQuestion) data
							.getSerializableExtra("entity1");

					if (question != null) {
						createQuestion = question;
						scrollToView(industryLabels);
						refreshIndustryLabels();
					}
				}
				break;

			case 7:

				if (data != null) {

					EntityCreateQuestion question = (EntityCreateQuestion) data
							.getSerializableExtra("entity1");

					if (question != null) {

						createQuestion = question;
						// Only the title text is redrawn from the returned draft.
						titleText.setText(createQuestion.text);
					}
				}
				break;

			default:
				break;
		}
	}

	private void refreshIndustryLabels() {

		// Hides the industry row when the list has no items and otherwise redraws its labels by
		// name.
		List<AllIndustryBean.SonListBean> industrys = createQuestion.industryList;

		if (!ListUtils.isEmpty(industrys)) {

			industryLayout.setVisibility(View.VISIBLE);
			industryLabels.setLabels(industrys, industryLabelProvider());
		} else {

			industryLayout.setVisibility(View.GONE);
		}
	}

	private void refreshCityLabels() {

		List<EntityQuestionCity> cities = createQuestion.cityList;

		if (!ListUtils.isEmpty(cities)) {

			cityLayout.setVisibility(View.VISIBLE);
			cityLabels.setLabels(cities, cityLabelProvider());
		} else {

			cityLayout.setVisibility(View.GONE);
		}
	}

	private void refreshTopicLabels() {

		List<EntityHotTopic> hotTopics = createQuestion.topicList;

		if (!ListUtils.isEmpty(hotTopics)) {

			topicLayout.setVisibility(View.VISIBLE);
			topicLabels.setLabels(hotTopics, topicLabelProvider());
		} else {

			topicLayout.setVisibility(View.GONE);
		}
	}

	@NonNull
	private MyLabelsView.LabelTextProvider<EntityHotTopic> topicLabelProvider() {

		// Topic labels show the title; the city and industry providers below show the name.
		return new MyLabelsView.LabelTextProvider<EntityHotTopic>() {
			@Override
			public CharSequence getLabelText(TextView label, int position, EntityHotTopic data) {

				return data.title;
			}
		};
	}

	@NonNull
	private MyLabelsView.LabelTextProvider<AllIndustryBean.SonListBean> industryLabelProvider() {

		return new MyLabelsView.LabelTextProvider<AllIndustryBean.SonListBean>() {
			@Override
			public CharSequence getLabelText(TextView label, int position, AllIndustryBean.SonListBean data) {

				return data.name;
			}
		};
	}

	@NonNull
	private MyLabelsView.LabelTextProvider<EntityQuestionCity> cityLabelProvider() {

		return new MyLabelsView.LabelTextProvider<EntityQuestionCity>() {
			@Override
			public CharSequence getLabelText(TextView label, int position, EntityQuestionCity data) {

				return data.name;
			}
		};
	}

	/** 显示文件信息 */
	private void showFileInfo() {
		// Clearing isPicSelected makes the add button put this path into the file list; the
		// overlay shows file info instead of the photo.
		this.isPicSelected = false;
		this.useFullCheckBox.setVisibility(View.GONE);
		this.bigPicLayout.setVisibility(View.VISIBLE);
		this.bigPicView.setVisibility(View.GONE);
		this.otherFileLayout.setVisibility(View.VISIBLE);

		this.fileNameText.setText(FileInfoUtils.getFileName(selectedPath));
		// The raw size from FileInfoUtils is turned into readable text by FileUtils2.
		this.fileSizeText.setText(FileUtils2
				.formatFileSize(FileInfoUtils.getFileSize(selectedPath)));
		FileTypeHelper.setLargeIcon(selectedPath, fileTypeIcon, false);
	}

	/** 显示图片预览 */
	private void showPicPreview() {
		// Setting isPicSelected makes the add button put this path into the picture list with its
		// dimensions.
		this.isPicSelected = true;
		this.useFullCheckBox.setVisibility(View.GONE);
		this.useFullCheckBox.setChecked(false);
		this.bigPicLayout.setVisibility(View.VISIBLE);
		this.bigPicView.setVisibility(View.VISIBLE);
		this.otherFileLayout.setVisibility(View.GONE);

		// The picked image is drawn into the zoomable photo view from its local path.
		BaseApplication.imageLoader.loadDrawable(bigPicView, selectedPath);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Permission request codes mirror the picker codes: on a grant the same picker is reopened
		// with the same code, so its result lands in the matching onActivityResult branch.
		switch (requestCode) {
			case 1:

				// An empty grant array is treated as a denial and shows the storage-permission
				// toast.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (!picker.openGallery(1)) {
						DialogUtils.showLongToast(context, "SD卡不可用,请检查SD卡状态");
					}
				} else {
					DialogUtils.showToast(context, "请同意存储空间权限\n以正常使用图片选择功能");
				}
				break;

			case 2:

				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					if (!picker.openGalleryImages(2)) {
						this.showLongToast("SD卡不可用,请检查SD卡状态");
					}

				} else {
					DialogUtils.showToast(context, "请同意存储空间权限\n以正常使用图片选择功能");
				}
				break;

			case 3:

				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The camera writes into AppConstants.CAMERA_DIR, and case 3 in
					// onActivityResult later reads the path back from the picker.
					if (!picker.openCamera(3,
							AppConstants.CAMERA_DIR)) {
						this.showLongToast("SD卡不可用,请检查SD卡状态");
					}
				} else {
					DialogUtils.showToast(context, "请同意存储空间权限\n以正常使用图片选择功能");
				}
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Reads the box rather than s and trims it, so whitespace-only text still counts as empty
		// and keeps the hint icon visible.
		String desc = editTitle.getText().toString().trim();

		if (desc.length() > 0) {
			addDescIcon.setVisibility(View.GONE);
		} else {
			addDescIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onTopicsSelected(List<EntityHotTopic> topics) {

		// The dialog's selection replaces the topic list outright instead of being merged.
		createQuestion.topicList = topics;
		scrollToView(topicLabels);
		refreshTopicLabels();
	}

	public void scrollToView(final View view) {

		// Waits 500 ms and then scrolls the whole view to its bottom, by which time the refresh
		// queued after this call has laid out the labels.
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 500);
	}

	@Override
	public void onBackPressed() {

		// Back first closes an open preview without adding the selection; only a second press
		// leaves the screen.
		if (bigPicLayout.getVisibility() == View.VISIBLE) {
			bigPicLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
}
