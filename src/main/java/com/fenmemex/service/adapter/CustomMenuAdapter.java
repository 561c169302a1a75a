/*
 * Adapter that shows a list of menu entries in one of six row styles, all rows sharing the style
 * picked by layoutType rather than by position. The constructor sizes the full-image style from
 * the screen width once. getView builds or reuses a row, keeps its child views in a holder stored
 * as the view tag, and then binds the EntityMenu at that position. Styles 0, 1 and 3 share one
 * holder class and the bindLogoHolder routine; style 2 adds a description; styles 4 and 5 are
 * bound inline in getView. Images load through Picasso, with a local drawable when an entry has no
 * icon.
 */
package com.fenmemex.service.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CustomMenuAdapter extends BaseAdapter{
	/**
	 * Replaced by the caller's list in the constructor, so the adapter reads that same list
	 * object: the caller's later changes show up once the list is refreshed, and a null list makes
	 * getCount throw.
	 */
	private List<EntityMenu> menus = new ArrayList<EntityMenu>();
	private LayoutInflater inflater;	
	/**
	 * Defaults to 1; getItemViewType turns it into the single view type used by every row.
	 */
	private int layoutType = 1;
	/**
	 * Pixel size of the full-image style, computed once in the constructor and not updated
	 * afterwards.
	 */
	private int itemWidth, itemHeight;
	
	private Context context;
	
	public CustomMenuAdapter(Context context, List<EntityMenu> entityMenus) {
		super();
		this.context = context;
		this.menus = entityMenus;
		inflater = LayoutInflater.from(context);
		
		Resources resources = context.getResources();
		int screenWidth = GetAndroidScreenSize.getScreenPixelsWidth(context);
		// Half of the screen width left after removing the horizontal margin on both sides; a 1080
		// px screen with a 30 px margin gives (1080 - 60) / 2 = 510.
		itemWidth = (screenWidth - resources.getDimensionPixelSize(R.dimen.ac_hor_margin)*2) / 2;
		// Keeps a 170:90 width-to-height ratio with integer truncation: 510 * 90 / 170 = 270.
		itemHeight = itemWidth * 90 / 170;
	}
	
	/**
	 * Changes the style of every row at once; only the field is set, so the list must be refreshed
	 * before rows drawn earlier change.
	 */
	public void setLayoutType(int type) {
		this.layoutType = type;
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return getMenu(position);
	}
	
	public EntityMenu getMenu(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow the position, not the menu entry, so they shift when the list changes.
		return position;
	}

	// layout types 1..6 map to view types 0..5; any other type uses view type 0
	@Override
	public int getItemViewType(int position) {
		// The position argument is ignored, so every row gets the same type.
		int positon = 0;
		switch (layoutType) {
		case 1:
			positon = 0;
			break;
		case 2:
			positon = 1;
			break;
		case 3:
			positon = 2;
			break;
		case 4:
			positon = 3;
			break;
		case 5:			//全图
			positon = 4;
			break;
		case 6:			//icon+text
			positon = 5;
			break;
		default:
			break;
		}
		return positon;
	}

	@Override
	public int getViewTypeCount() {
		// Covers each value getItemViewType can return (0 to 5), so the list keeps a recycle pool
		// per type and getView is only handed views built for the current type.
		return 6;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int viewType = getItemViewType(position);
		TextLogoHolder logoHolder = null;
		NameDescriptionHolder desHolder = null;
		CenterImageHolder imageHolder = null;
		IconNameHolder iconHolder = null;
		// A new row inflates its style's layout and stores a matching holder in the view tag, so
		// later binds skip findViewById; with a null parent the root's layout_ attributes in the
		// XML are not applied.
		if(view == null) {
			switch (viewType) {
			case 0:
				logoHolder = 	new TextLogoHolder();
				view = inflater.inflate(R.layout.item_code_type1, null);
				logoHolder.logoView = (ImageView) view.findViewById(R.id.imageLogo);
				logoHolder.hotView = (ImageView) view.findViewById(R.id.imageHot);
				logoHolder.newView = (ImageView) view.findViewById(R.id.imageNew);
				logoHolder.nameView = (TextView) view.findViewById(R.id.textServiceName);
				view.setTag(logoHolder);
				break;
			case 1:
				logoHolder = 	new TextLogoHolder();
				view = inflater.inflate(R.layout.item_code_type2, null);
				logoHolder.logoView = (ImageView) view.findViewById(R.id.imageLogo);
				logoHolder.hotView = (ImageView) view.findViewById(R.id.imageHot);
				logoHolder.newView = (ImageView) view.findViewById(R.id.imageNew);
				logoHolder.nameView = (TextView) view.findViewById(R.id.textServiceName);
				view.setTag(logoHolder);
				break;
			case 2:
				desHolder = new NameDescriptionHolder();
				view = inflater.inflate(R.layout.item_code_type3, null);
				desHolder.logoView = (ImageView) view.findViewById(R.id.imageLogo);
				desHolder.hotView = (ImageView) view.findViewById(R.id.imageHot);
				desHolder.newView = (ImageView) view.findViewById(R.id.imageNew);
				desHolder.nameView = (TextView) view.findViewById(R.id.textServiceName);
				desHolder.descriptionView = (TextView) view.findViewById(R.id.textServiceDes);
				view.setTag(desHolder);
				break;
			case 3:
				logoHolder = 	new TextLogoHolder();
				view = inflater.inflate(R.layout.item_code_type4, null);
				logoHolder.logoView = (ImageView) view.findViewById(R.id.imageLogo);
				logoHolder.hotView = (ImageView) view.findViewById(R.id.imageHot);
				logoHolder.newView = (ImageView) view.findViewById(R.id.imageNew);
				logoHolder.nameView = (TextView) view.findViewById(R.id.textServiceName);
				view.setTag(logoHolder);
				break;
			case 4:			//全图
				imageHolder = 	new CenterImageHolder();
				view = inflater.inflate(R.layout.item_code_type5, null);
				imageHolder.centerImageView = (ImageView) view.findViewById(R.id.imageCenter);
				view.setTag(imageHolder);
				break;
			case 5:			//icon+text
				iconHolder = 	new IconNameHolder();
				view = inflater.inflate(R.layout.item_code_type6, null);
				iconHolder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
				iconHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(iconHolder);
				break;
			default:
				break;
			}
		}else {
			// A reused view must have been built for the same view type, because its tag is cast
			// to that type's holder class; any other holder would throw ClassCastException.
			switch (viewType) {
			case 0:
				logoHolder = 	(TextLogoHolder) view.getTag();
				break;
			case 1:
				logoHolder = 	(TextLogoHolder) view.getTag();
				break;
			case 2:
				desHolder = (NameDescriptionHolder) view.getTag();
				break;
			case 3:
				logoHolder = 	(TextLogoHolder) view.getTag();
				break;
			case 4:			//全图
				imageHolder = 	(CenterImageHolder) view.getTag();
				break;
			case 5:			//icon+text
				iconHolder = 	(IconNameHolder) view.getTag();
				break;
			default:
				break;
			}
		}
		
		// Binding runs for both new and reused rows, so each value below is set on every call
		// rather than only when the row is created.
		final EntityMenu menu = menus.get(position);
		switch (viewType) {
		case 0:
			bindLogoHolder(logoHolder, menu);
			break;
		case 1:
			bindLogoHolder(logoHolder, menu);
			break;
		case 2:
			
			bindDescriptionHolder(desHolder, menu);
			break;
		case 3:
			bindLogoHolder(logoHolder, menu);
			break;
		case 4:			//全图
			// A remote icon is cropped to exactly itemWidth x itemHeight and replaced by the
			// fallback background if loading fails; an empty icon loads that background directly.
			if(!TextUtils.isEmpty(menu.icon)){
				imageHolder.centerImageView.setVisibility(View.VISIBLE);
				Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).resize(itemWidth, itemHeight).centerCrop().error(R.drawable.special_service_bg).into(imageHolder.centerImageView);
			}else{
				imageHolder.centerImageView.setVisibility(View.VISIBLE);
				Picasso.get().load(R.drawable.special_service_bg).resize(itemWidth, itemHeight).into(imageHolder.centerImageView);
			}
			// Also forces the view's own size to the computed item size, so the row keeps the
			// 170:90 ratio whatever the layout file declares.
			ViewGroup.LayoutParams parm = imageHolder.centerImageView.getLayoutParams();
	        parm.width = itemWidth;
	        parm.height = itemHeight;
	        imageHolder.centerImageView.setLayoutParams(parm);
			break;
		case 5:			//icon+text
			iconHolder.nameView.setText(menu.name);
			if(!TextUtils.isEmpty(menu.icon)){
				Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).error(R.drawable.ic_default_order_logo).placeholder(R.drawable.ic_default_order_logo).into(iconHolder.iconView);
			}else{
				Picasso.get().load(R.drawable.ic_default_order_logo).into(iconHolder.iconView);
			}
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Shared by view types 0, 1 and 3, whose layouts use the same view ids.
	 */
	class TextLogoHolder {
		public ImageView logoView, hotView, newView;
		public TextView nameView;
	}
	
	class NameDescriptionHolder {
		public ImageView logoView, hotView, newView;
		public TextView nameView, descriptionView;
	}
	
	class CenterImageHolder {
		public ImageView centerImageView;
	}
	
	class IconNameHolder {
		public ImageView iconView;
		public TextView nameView;
	}
	
	/**
	 * The hot and new badges are set in both directions because a reused row may still show the
	 * badges of the entry it displayed before.
	 */
	private void bindLogoHolder(TextLogoHolder holder, EntityMenu menu){
		holder.nameView.setText(menu.name);
		if(!TextUtils.isEmpty(menu.icon)){
			// Shows the default logo while loading and if loading fails; the empty-icon branch
			// loads the same drawable without a network request.
			Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).error(R.drawable.ic_default_order_logo).placeholder(R.drawable.ic_default_order_logo).into(holder.logoView);
		}else{
			Picasso.get().load(R.drawable.ic_default_order_logo).into(holder.logoView);
		}
		if(menu.isHot){
			holder.hotView.setVisibility(View.VISIBLE);
		}else{
			holder.hotView.setVisibility(View.GONE);
		}
		if(menu.isNew){
			holder.newView.setVisibility(View.VISIBLE);
		}else{
			holder.newView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same binding as bindLogoHolder, plus the description text, for view type 2.
	 */
	private void bindDescriptionHolder(NameDescriptionHolder holder, EntityMenu menu){
		holder.nameView.setText(menu.name);
		holder.descriptionView.setText(menu.description);
		if(!TextUtils.isEmpty(menu.icon)){
			Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).error(R.drawable.ic_default_order_logo).placeholder(R.drawable.ic_default_order_logo).into(holder.logoView);
		}else{
			Picasso.get().load(R.drawable.ic_default_order_logo).into(holder.logoView);
		}
		if(menu.isHot){
			holder.hotView.setVisibility(View.VISIBLE);
		}else{
			holder.hotView.setVisibility(View.GONE);
		}
		if(menu.isNew){
			holder.newView.setVisibility(View.VISIBLE);
		}else{
			holder.newView.setVisibility(View.GONE);
		}
	}
	

}
