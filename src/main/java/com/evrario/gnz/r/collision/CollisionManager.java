/*
 * Keeps every active collision shape in lists keyed by its type, and on checkAll tests each object
 * of a type against each object of every enabled higher type. For each such pair, the OR of the
 * two shapes' categories selects a registered CollisionChecker, and a positive result is passed to
 * the single listener. getInstance lazily creates one shared manager, so all callers see the same
 * objects, pairs, checkers and listener.
 */
package com.evrario.gnz.r.collision;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CollisionManager {
	private static CollisionManager instance;
	/**
	 * Objects, filed under the type they report when added.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer,List<CollisionObject>> objectsByType = new HashMap<Integer,List<CollisionObject>>();
	/**
	 * Enabled pairs, keyed by the smaller type, each listing its larger partner types.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer,List<Integer>> pairs = new HashMap<Integer,List<Integer>>();
	/**
	 * Checkers keyed by getKey; checkPair looks them up by the category OR.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, CollisionChecker> checkers = new HashMap<Integer, CollisionChecker>();
	private CollisionListener listener;
	
	public void setListener(CollisionListener listener){
		this.listener = listener;
	}
	
	public void registerChecker(CollisionChecker checker){
		checkers.put(checker.getKey(), checker);
	}
	
	public void addObject(CollisionObject object){
		List<CollisionObject> list = objectsByType.get(object.getType());
		if(list == null){
			list = new ArrayList<CollisionObject>();
			objectsByType.put(object.getType(), list);
		}
		// The contains check keeps an object from being listed twice. Its type must be set before
		// this call, because removeObject looks it up under the type it reports at removal.
		if(!list.contains(object)) list.add(object);
	}
	
	public void removeObject(CollisionObject object){
		List<CollisionObject> list = objectsByType.get(object.getType());
		if(list != null) list.remove(object);
	}
	
	/**
	 * Drops all objects but keeps the pairs, checkers and listener.
	 */
	public void clear(){
		objectsByType.clear();
	}
	
	public void setPairEnabled(Integer typeA, Integer typeB, boolean enabled){
		// Sorting the two types makes setPairEnabled(5, 4) and setPairEnabled(4, 5) store the same
		// entry, under 4.
		Integer a = Math.min(typeA, typeB);
		Integer b = Math.max(typeA, typeB);
		if(!pairs.containsKey(a)){
			pairs.put(a, new ArrayList<Integer>());
		}
		if(!enabled){
			pairs.get(a).remove(b);
		}else{
			pairs.get(a).add(b);
		}
	}
	
	@SuppressLint("UseSparseArrays")
	public void checkAll(){
		// The map, and in checkLists each list, is copied first so a listener that adds or removes
		// objects does not disturb iteration; an object removed during the pass can still be
		// tested from the copies.
		HashMap<Integer,List<CollisionObject>> mapCopy = new HashMap<Integer,List<CollisionObject>>(objectsByType);
		Set<Integer> keys = mapCopy.keySet();
		for(Integer t : keys){
			List<CollisionObject> objectsA = mapCopy.get(t);
			// Lists stay in the map after their objects are removed, so empty ones are skipped
			// here.
			if(objectsA.size() == 0) continue;
			List<Integer> pairedTypes = pairs.get(t);
			if(pairedTypes != null){
				for (int i = 0; i < pairedTypes.size(); i++) {
					List<CollisionObject> objectsB = mapCopy.get(pairedTypes.get(i));
					if(objectsB != null){
						checkLists(objectsA, objectsB);
					}
				}
			}
		}
	}
	
	private void checkLists(List<CollisionObject> a, List<CollisionObject> b){
		//Wrapper copy for checking since they might have been modified during run 
		
		List<CollisionObject> aCopy = new ArrayList<CollisionObject>(a);
		List<CollisionObject> bCopy = new ArrayList<CollisionObject>(b);
		
		int sizeA = aCopy.size();
		int sizeB = bCopy.size();
		for (int i = 0; i < sizeA; i++) {
			for (int j = 0; j < sizeB; j++) {
				checkPair(aCopy.get(i), bCopy.get(j));
			}
		}
	}
	
	private void checkPair(CollisionObject a, CollisionObject b){
		// The shown categories are distinct bits, so the key names the pair of shapes in either
		// order: Circle 2 with Point 4 gives 6. A pair with no checker for its key, such as Point
		// 4 with Sector 16 giving 20, is never reported.
		int key = a.getCategory() | b.getCategory();
		CollisionChecker checker = checkers.get(key);
		if(checker != null){
			if(checker.collides(a, b) && listener != null){
				listener.onCollision(a, b);
			}
		}
	}
	
	public static CollisionManager getInstance(){
		if(instance == null) instance = new CollisionManager();
		return instance;
	}
	
	public interface CollisionListener{
		public void onCollision(CollisionObject a, CollisionObject b);
	} 
}
