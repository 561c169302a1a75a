/*
 * Adapter that shows menu entries in one of six row styles, all rows sharing the style set through
 * layoutType. It follows the same create-or-reuse and bind flow as a holder-based list adapter,
 * but view types 1 and 3 both inflate the same two-column layout and differ only by the background
 * colour set on its root at bind time. Holders live in each row's view tag and are cast back by
 * view type when a row is reused. The full-image style uses a width and height derived once from
 * the screen width. Icons load through Picasso, with local drawables when an entry has no icon or
 * loading fails.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CustomMenuBackgroundAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's list in the constructor, so the caller's later changes show up once
	 * the list is refreshed; a null list makes getCount throw.
	 */
	private List<EntityMenu> menus = new ArrayList<EntityMenu>();
	private LayoutInflater inflater;
	/**
	 * Defaults to 1; read on every getItemViewType call to pick the style for all rows.
	 */
	private int layoutType = 1;
	/**
	 * Pixel size for the full-image style, fixed at construction time.
	 */
	private int itemWidth, itemHeight;

	private Context context;

	public CustomMenuBackgroundAdapter(Context context, List<EntityMenu> entityMenus) {
		super();
		this.context = context;
		this.menus = entityMenus;
		inflater = LayoutInflater.from(context);

		Resources resources = context.getResources();
		int screenWidth = GetAndroidScreenSize.getScreenPixelsWidth(context);
		// Half of the width left after the horizontal margin on both sides: a 720 px screen with a
		// 20 px margin gives (720 - 40) / 2 = 340.
		itemWidth = (screenWidth - resources.getDimensionPixelSize(R.dimen.ac_hor_margin) * 2) / 2;
		// Keeps a 170:90 ratio with integer truncation: 340 * 90 / 170 = 180.
		itemHeight = itemWidth * 90 / 170;
	}

	/**
	 * Only stores the value; rows already on screen keep their old style until the list is
	 * refreshed.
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
		// The position serves as id, so ids are tied to position rather than to the menu entry.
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
		case 5: // 全图
			positon = 4;
			break;
		case 6: // icon+text
			positon = 5;
			break;
		default:
			break;
		}
		return positon;
	}

	@Override
	public int getViewTypeCount() {
		// Covers each value getItemViewType returns (0 to 5), which keeps a separate recycle pool
		// per style.
		return 6;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int viewType = getItemViewType(position);
		RootLayoutHolder rootLayoutHolder = null;
		NameDescriptionHolder desHolder = null;
		CenterImageHolder imageHolder = null;
		IconNameHolder iconHolder = null;
		// A new row inflates its style's layout and stores its holder in the view tag so reuse
		// skips findViewById.
		if (view == null) {
			switch (viewType) {
			case 0:
				rootLayoutHolder = new RootLayoutHolder();
				// rootLayout is not looked up for type 0 and stays null; the type 0 bind never
				// touches it.
				view = inflater.inflate(R.layout.item_code_type1, null);
				rootLayoutHolder.logoView = (ImageView) view.findViewById(R.id.imageLogo);
				rootLayoutHolder.hotView = (ImageView) view.findViewById(R.id.imageHot);
				rootLayoutHolder.newView = (ImageView) view.findViewById(R.id.imageNew);
				rootLayoutHolder.nameView = (TextView) view.findViewById(R.id.textServiceName);
				view.setTag(rootLayoutHolder);
				break;
			case 1:
				rootLayoutHolder = new RootLayoutHolder();
				// Types 1 and 3 inflate the same layout and both look up root_view, because each
				// bind sets a different background on it.
				view = inflater.inflate(R.layout.item_code_type2, null);
				rootLayoutHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.root_view);
				rootLayoutHolder.logoView = (ImageView) view.findViewById(R.id.imageLogo);
				rootLayoutHolder.hotView = (ImageView) view.findViewById(R.id.imageHot);
				rootLayoutHolder.newView = (ImageView) view.findViewById(R.id.imageNew);
				rootLayoutHolder.nameView = (TextView) view.findViewById(R.id.textServiceName);
				view.setTag(rootLayoutHolder);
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
				rootLayoutHolder = new RootLayoutHolder();
				view = inflater.inflate(R.layout.item_code_type2, null);
				rootLayoutHolder.logoView = (ImageView) view.findViewById(R.id.imageLogo);
				rootLayoutHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.root_view);
				rootLayoutHolder.hotView = (ImageView) view.findViewById(R.id.imageHot);
				rootLayoutHolder.newView = (ImageView) view.findViewById(R.id.imageNew);
				rootLayoutHolder.nameView = (TextView) view.findViewById(R.id.textServiceName);
				view.setTag(rootLayoutHolder);
				break;
			case 4: // 全图
				imageHolder = new CenterImageHolder();
				view = inflater.inflate(R.layout.item_code_type5, null);
				imageHolder.centerImageView = (ImageView) view.findViewById(R.id.imageCenter);
				view.setTag(imageHolder);
				break;
			case 5: // icon+text
				iconHolder = new IconNameHolder();
				view = inflater.inflate(R.layout.item_code_type6, null);
				iconHolder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
				iconHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(iconHolder);
				break;
			default:
				break;
			}
		} else {
			// A reused view is assumed to belong to the same view type; its tag is cast to that
			// type's holder and a different holder would throw ClassCastException.
			switch (viewType) {
			case 0:
				rootLayoutHolder = (RootLayoutHolder) view.getTag();
				break;
			case 1:
				rootLayoutHolder = (RootLayoutHolder) view.getTag();
				break;
			case 2:
				desHolder = (NameDescriptionHolder) view.getTag();
				break;
			case 3:
				rootLayoutHolder = (RootLayoutHolder) view.getTag();
				break;
			case 4: // 全图
				imageHolder = (CenterImageHolder) view.getTag();
				break;
			case 5: // icon+text
				iconHolder = (IconNameHolder) view.getTag();
				break;
			default:
				break;
			}
		}

		// Runs for both new and reused rows, so every value is set on each call.
		final EntityMenu menu = menus.get(position);
		switch (viewType) {
		case 0:
			bindLogoHolder(rootLayoutHolder, menu);
			break;
		case 1:
			// The background is set on every bind so a reused row always shows its style's colour:
			// white for type 1, color_f8f9fa for type 3.
			rootLayoutHolder.rootLayout.setBackgroundResource(R.color.white);
			bindLogoHolder(rootLayoutHolder, menu);
			break;
		case 2:
			bindDescriptionHolder(desHolder, menu);
			break;
		case 3:
			rootLayoutHolder.rootLayout.setBackgroundResource(R.color.color_f8f9fa);
			bindLogoHolder(rootLayoutHolder, menu);
			break;
		case 4: // 全图
			// A remote icon is cropped to exactly itemWidth x itemHeight with the fallback
			// background on load error; an empty icon loads that background directly.
			if (!TextUtils.isEmpty(menu.icon)) {
				imageHolder.centerImageView.setVisibility(View.VISIBLE);
				Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).resize(itemWidth, itemHeight).centerCrop().error(R.drawable.special_service_bg)
						.into(imageHolder.centerImageView);
			} else {
				imageHolder.centerImageView.setVisibility(View.VISIBLE);
				Picasso.get().load(R.drawable.special_service_bg).resize(itemWidth, itemHeight).into(imageHolder.centerImageView);
			}
			// Forces the image view to the computed size so the row keeps the 170:90 ratio
			// regardless of the layout file.
			ViewGroup.LayoutParams parm = imageHolder.centerImageView.getLayoutParams();
			parm.width = itemWidth;
			parm.height = itemHeight;
			imageHolder.centerImageView.setLayoutParams(parm);
			break;
		case 5: // icon+text
			iconHolder.nameView.setText(menu.name);
			if (!TextUtils.isEmpty(menu.icon)) {
				Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).error(R.drawable.ic_default_order_logo)
						.placeholder(R.drawable.ic_default_order_logo).into(iconHolder.iconView);
			} else {
				Picasso.get().load(R.drawable.ic_default_order_logo).into(iconHolder.iconView);
			}
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Holder for types 0, 1 and 3; rootLayout is filled only for types 1 and 3.
	 */
	class RootLayoutHolder {
		public ImageView logoView, hotView, newView;
		public RelativeLayout rootLayout;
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
	 * The hot and new badges are set in both directions since a reused row may still show the
	 * previous entry's badges.
	 */
	private void bindLogoHolder(RootLayoutHolder holder, EntityMenu menu) {
		holder.nameView.setText(menu.name);
		if (!TextUtils.isEmpty(menu.icon)) {
			Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).error(R.drawable.ic_default_order_logo)
					.placeholder(R.drawable.ic_default_order_logo).into(holder.logoView);
		} else {
			Picasso.get().load(R.drawable.ic_default_order_logo).into(holder.logoView);
		}
		if (menu.isHot) {
			holder.hotView.setVisibility(View.VISIBLE);
		} else {
			holder.hotView.setVisibility(View.GONE);
		}
		if (menu.isNew) {
			holder.newView.setVisibility(View.VISIBLE);
		} else {
			holder.newView.setVisibility(View.GONE);
		}
	}

	/**
	 * Like bindLogoHolder plus the description text, for view type 2; it sets no background.
	 */
	private void bindDescriptionHolder(NameDescriptionHolder holder, EntityMenu menu) {
		holder.nameView.setText(menu.name);
		holder.descriptionView.setText(menu.description);
		if (!TextUtils.isEmpty(menu.icon)) {
			Picasso.get().load(BaseApplication.getImageUrl(menu.icon)).error(R.drawable.ic_default_order_logo)
					.placeholder(R.drawable.ic_default_order_logo).into(holder.logoView);
		} else {
			Picasso.get().load(R.drawable.ic_default_order_logo).into(holder.logoView);
		}
		if (menu.isHot) {
			holder.hotView.setVisibility(View.VISIBLE);
		} else {
			holder.hotView.setVisibility(View.GONE);
		}
		if (menu.isNew) {
			holder.newView.setVisibility(View.VISIBLE);
		} else {
			holder.newView.setVisibility(View.GONE);
		}
	}

}
