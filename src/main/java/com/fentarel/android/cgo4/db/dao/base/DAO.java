package com.fentarel.android.cgo4.db.dao.base;

import java.io.Serializable;
import java.util.List;

/**
 * DAO the interface implementation of the basic operation of database
 * @param <T>
 */
public interface DAO <T>{
	
	long insert(T object);
	
	/**
	 * The id is Serializable, so any primary key type fits.
	 */
	int delete(Serializable id);
	
	int update(T object);
	
	List<T> queryAll();
	
	T getInstence();
	
}
