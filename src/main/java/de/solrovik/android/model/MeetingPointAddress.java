/*
 * Address-type meeting point persisted by ORMLite through its own DAO, adding name and id string
 * columns to what it inherits. The two Integer id lists are not annotated, so ORMLite neither
 * stores nor loads them. Callers must set them before the filter checks, which otherwise report
 * false for any single id. The checks scan the lists linearly and compare by unboxed int value.
 */
package de.solrovik.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.solrovik.android.db.MeetingPointAddressDao;

import java.util.ArrayList;

@DatabaseTable(daoClass = MeetingPointAddressDao.class)
public class MeetingPointAddress extends MeetingPoint {
	
	@DatabaseField
	String first_name;
	
	@DatabaseField
	String address_model_id;

	@DatabaseField
	String address_category_id;
	
	@DatabaseField
	String address_key_id;
	
	@DatabaseField
	String name2;
	
	@DatabaseField
	String name3;
	
	/**
	 * Not a database column; stays null until setModelIds is called.
	 */
	ArrayList<Integer> modelIds;
	
	ArrayList<Integer> categoryIds;

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	
	

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		this.name3 = name3;
	}

	public String getAddress_model_id() {
		return address_model_id;
	}

	public void setAddress_model_id(String address_model_id) {
		this.address_model_id = address_model_id;
	}

	public String getAddress_category_id() {
		return address_category_id;
	}

	public void setAddress_category_id(String address_category_id) {
		this.address_category_id = address_category_id;
	}

	public String getAddress_key_id() {
		return address_key_id;
	}

	public void setAddress_key_id(String address_key_id) {
		this.address_key_id = address_key_id;
	}

	public ArrayList<Integer> getModelIds() {
		return modelIds;
	}
	
	public void setModelIds(ArrayList<Integer> modelIds) {
		this.modelIds = modelIds;
	}
	
	public ArrayList<Integer> getCategoryIds() {
		return categoryIds;
	}
	
	public void setCategoryIds(ArrayList<Integer> categoryIds) {
		this.categoryIds = categoryIds;
	}
	
	/**
	 * Every requested id must be present, so an empty catIds yields true, and a null catIds throws
	 * NullPointerException from the for-each loop. Example: with categoryIds [3, 5], a request of
	 * [3] gives true, while [3, 4] stops at 4 and returns false.
	 */
	public boolean hasCategories(ArrayList<Integer> catIds) {
		
		for(Integer catId : catIds) {
			if(!hasCategory(catId))
				return false;
		}
		return true;
	}
	
	@Override
	public boolean hasCategory(int catId) {
	
		if(this.categoryIds != null) {
			for(Integer id : categoryIds) {
				if(id == catId)
					return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean isPremium() {
		if(this.categoryIds != null) {
			for(Integer id : categoryIds) {
				if(id == 14)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Same all-must-match rule as hasCategories, applied to modelIds through hasCatModel.
	 */
	public boolean hasCatModels(ArrayList<Integer> catModelIds) {
		
		for(Integer modelId : catModelIds) {
			if(!hasCatModel(modelId))
				return false;
		}				
		return true;
	}
		
	private boolean hasCatModel(int catModelId) {
		
		if(this.modelIds != null) {
			for(Integer modelId : modelIds) {
				if(modelId == catModelId)
					return true;
			}
		}
		return false;
	}
}
