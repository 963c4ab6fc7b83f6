/*
 * Requests the player's full state from /z/get_user_info and unpacks it. UserInfoParams builds the
 * query from the platform credentials given to its constructor and the version read from
 * GameSession.joinedNotes, URL-encoding every value. parse wraps the reply in a UserInfoResponse
 * whose parseBody reads dozens of fields, nested arrays and the copydata object, all with org.json
 * getters that throw on a missing key. parseBody also writes shared static state:
 * GameConfig.slotCounts[0] and GameConfig.coins, and calls TreasureBoxDialog.setFreeState. Those
 * writes happen even if a later key makes the parse fail.
 */
package com.evrario.gnz.config2;

import com.solbelor.glengine3d.b.a_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.quest.ProgressRecord;
import com.evrario.gnz.battle.bonus.PlayerData;
import com.evrario.gnz.event.randombox.TreasureBoxDialog;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;
import com.evrario.gnz.numbers.NumberSprites;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoRequest extends Request{
    @Override
    public String getPath() {
       return "/z/get_user_info";
    }
    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        UserInfoResponse ui = new UserInfoResponse();
        ui.parse(jsonObject);
        // Stored only once ui.parse returns. The static writes made during parsing are not undone
        // if it throws.
        response = ui;   
    }
    
    public static class UserInfoParams implements ParamBuilder{
        private String openId;
        private String openKey;
        private String platform;
        private String signature;
        private String payKey;
        private String version;
        private String payToken;
        public UserInfoParams(String openId, String openKey, String platform, String signature, String payKey, String payToken) {
            this.openId = openId;
            this.openKey = openKey;
            this.platform = platform;
            this.signature = signature;
            this.payKey    = payKey;
            this.payToken  = payToken;
            // version is copied from GameSession.joinedNotes here at construction, so a later
            // change to that field is not seen by build().
            version   = GameSession.joinedNotes;
        }
        
        @Override
        public String build() {
            // Unlike the other builders in this package, this query does not start from
            // GameSession's query but stands on its own. Every value, version included, goes
            // through UrlEncoder.encode before being placed after its key, in the order openid,
            // openkey, pf, sig, pfkey, ver, pay_token.
            StringBuilder sb = new StringBuilder();
            sb.append("openid=");
            sb.append(UrlEncoder.encode(openId));
            sb.append("&openkey=");
            sb.append(UrlEncoder.encode(openKey));
            sb.append("&pf=");
            sb.append(UrlEncoder.encode(platform));
            sb.append("&sig=");
            sb.append(UrlEncoder.encode(signature));
            sb.append("&pfkey=");
            sb.append(UrlEncoder.encode(payKey));
            sb.append("&ver=");
            sb.append(UrlEncoder.encode(version));
            sb.append("&pay_token=");
            sb.append(UrlEncoder.encode(payToken));
            return sb.toString();
        }
        
    }
    public static class UserInfoResponse extends Response {
        private String openId;
        private String sessionKey;
        private String nickname;
        private int gender;
        private String figureUrl;
        private int isVip;
        private int vipLevel;
        private int diamond;
        private int gold;
        private int hp;
        private int mailCount;
        private long hpLastTime;
        private long serverNowTime;
        private long loginAwardTime;
        private int nowLevelId;
        private String weapons;
        private boolean maxEndlessIsThisWeek;
        private int maxEndless;
        private int difficulty;
        private String heros;
        private int nowHeroId;
        /**
         * Built from using_weapons, which arrives as a string holding JSON array text rather than
         * as an array.
         */
        private int[] usingWeapons;
        private int loginNowCount;
        private int isRejectHp;
        private List<Integer> friendAward;
        private List<Integer> levels;
        private int selfInfo;
        private List<ProgressRecord> todayTask;
        private List<ProgressRecord> achieveTask;
        private int allStars;
        private List<Integer> stars;
        private int isCourse;
        private String apkVersion;
        private String apkUrl;
        private List<String> extraList;
        private boolean apkMustUpgrade;
        private int tokenIsError;
        private int clubLevel;
        private int clubExp;
        private int buyHpCount;
        private int reservedInt;
        private String extraText;
        private int reservedCount;
        private int levelsScores;
        private long reservedLongA;
        private long reservedLongB;
        private List<Integer> babyIsPresent;
        private List<SlotEntry> newItems;
        private List<SlotEntry> newWeapons;
        private List<int[]> skills;
        private int statiLoginTimes;
        private int[] statiLoginAward;
        private int monthCardEndTime;
        private int monthCardStatus;
        private int[] statiLevelAward;
        private int[] firstCharges;
        private int newPresentBag;
        private int isHpPresent;
        /**
         * Fixed at 20 slots. parseBody pads or cuts new_course_info to fit.
         */
        private int[] newCourseInfo = new int[20];
        private PlayerData copyData = new PlayerData();
        
        public int getIsCourse() {
            return isCourse;
        }
        
        public String getSessionKey() {
            return sessionKey;
        }
        
        public String getNickname() {
            return nickname;
        }
        
        public int getGender() {
            return gender;
        }
        
        public String getFigureUrl() {
            return figureUrl;
        }
        
        public int getIsVip() {
            return isVip;
        }
        
        public int getVipLevel() {
            return vipLevel;
        }
        public int getDifficulty() {
            return difficulty;
        }
        
        public String getHeros() {
            return heros;
        }
        public int getReservedInt() {
            return reservedInt;
        }
        
        public int getDiamond() {
            return diamond;
        }
        
        public int getGold() {
            return gold;
        }
        
        public int getHp() {
            return hp;
        }
        public int getMailCount() {
            return mailCount;
        }
        public long getHpLastTime() {
            return hpLastTime;
        }
        
        public long getServerNowTime() {
            return serverNowTime;
        }
        
        public long getLoginAwardTime() {
            return loginAwardTime;
        }
        
        public String getWeapons() {
            return weapons;
        }
        public int getNowLevelId() {
            return nowLevelId;
        }

        public String getExtraText() {
            return extraText;
        }

        public int getReservedCount() {
            return reservedCount;
        }
        public int getLevelsScores() { 
            return levelsScores;
        }
        public long getReservedLongA() {
            return reservedLongA;
        }
        public long getReservedLongB() {
            return reservedLongB;
        }
        public int getNowHeroId() {
            return nowHeroId;
        }
        public boolean isMaxEndlessThisWeek() {
            return maxEndlessIsThisWeek;
        }
        public int getMaxEndless() {
            return maxEndless;
        }
        
        public List<String> getExtraList() {
            return extraList;
        }
        public int getLoginNowCount() {
            return loginNowCount;
        }

        public int getIsRejectHp() {
            return isRejectHp;
        }

        public List<Integer> getFriendAward() {
            return friendAward;
        }

        public List<Integer> getLevels() {
            return levels;
        }
        
        public int[] getUsingWeapons() {
            return usingWeapons;
        }
       
        public int getSelfInfo() {
            return selfInfo;
        }
        
        public String getApkVersion() {
            return apkVersion;
        }
        
        public String getApkUrl() {
            return apkUrl;
        }

        public boolean isApkMustUpgrade() {
            return apkMustUpgrade;
        }
        
        /**
         * True only when tokeniserror was 0. Every other value counts as invalid.
         */
        public boolean isTokenValid() {
            return tokenIsError == 0;
        }
        
        public List<ProgressRecord> getTodayTask() {
            return todayTask;
        }
        public List<ProgressRecord> getAchieveTask() {
            return achieveTask;
        }
        public List<Integer> getStars() {
            return stars;
        }
        public int getAllStars() {
            return allStars;
        }
        
        public int getBuyHpCount() {
            return buyHpCount;
        }
        /**
         * The same buy_hp_count; UserData keeps it beside the other player counters.
         */
        public int getPlayerLevel() {
            return buyHpCount;
        }
        /**
         * Returns the max_endless value, the same one getMaxEndless gives.
         */
        public int getRankTotal() {
            return maxEndless;
        }
        public int getClubLevel() {
            return clubLevel;
        }
        public int getClubExp() {
            return clubExp;
        }
        
        public List<Integer> getBabyIsPresent(){
            return babyIsPresent;
        }
        public List<SlotEntry> getNewItems(){
            return newItems;
        }
        public List<SlotEntry> getNewWeapons(){
            return newWeapons;
        }
        public List<int[]> getSkills(){
            return skills;
        }
        public int getStatiLoginTimes(){
            return statiLoginTimes;
        }
        public int[] getStatiLoginAward(){
            return statiLoginAward;
        }
        public int getMonthCardEndTime(){
            return monthCardEndTime;
        }
        public int getMonthCardStatus(){
            return monthCardStatus;
        }
        public int[] getStatiLevelAward(){
            return statiLevelAward;
        }
        public int[] getFirstCharges(){
            return firstCharges;
        }
        public int getNewPresentBag(){
            return newPresentBag;
        }
        public int getIsHpPresent(){
            return isHpPresent;
        }
        
        public int[] getNewCourseInfo(){
            return newCourseInfo;
        }
        
        public PlayerData getCopyData(){
            return copyData;
        }
        
        @Override
        protected void parseBody(JSONObject jsonObject) throws JSONException {
            openId      = jsonObject.getString("openid");
            sessionKey  = jsonObject.getString("session_key");
            nickname    = jsonObject.getString("nickname");
            // The nickname is read raw and then replaced by its NumberSprites.unescapeXml form, so
            // getNickname returns the converted text.
            nickname    = NumberSprites.unescapeXml(nickname);
            gender      = jsonObject.getInt("gender");
            figureUrl   = jsonObject.getString("figureurl");
            isVip       = jsonObject.getInt("is_vip");
            vipLevel    = jsonObject.getInt("vip_level");
            diamond     = jsonObject.getInt("diamond");
            gold    = jsonObject.getInt("gold");
            hp          = jsonObject.getInt("hp");
            mailCount   = jsonObject.getInt("mail_count");
            // Besides keeping mailCount, the count is copied into slot 0 of the shared
            // GameConfig.slotCounts array.
            GameConfig.slotCounts[0] = mailCount;
            hpLastTime  = jsonObject.getLong("hp_last_time");
            serverNowTime = jsonObject.getLong("server_now_time");
            loginAwardTime = jsonObject.getLong("login_award_time");
            nowLevelId = jsonObject.getInt("now_level_id");
            weapons = jsonObject.getString("weapons");
            
            // Only the value 1 gives true; 0 or any other number gives false.
            maxEndlessIsThisWeek = jsonObject.getInt("max_endless_is_this_week") == 1;
            maxEndless = jsonObject.getInt("max_endless");  
            difficulty = jsonObject.getInt("difficulty");
            heros = jsonObject.getString("heros");
            nowHeroId = jsonObject.getInt("now_hero_id");
            // using_weapons is read as a string and reparsed as JSON, so "[3,7]" becomes the int
            // array {3, 7}. Text that is not a JSON array throws JSONException.
            JSONArray uws   = new JSONArray(jsonObject.getString("using_weapons"));
            usingWeapons    = new int[uws.length()];
            for(int i = 0;i < usingWeapons.length;++i){
                usingWeapons[i] = uws.getInt(i);
            }
            loginNowCount = jsonObject.getInt("login_now_count");
            isRejectHp = jsonObject.getInt("is_reject_hp");
            JSONArray faList = jsonObject.getJSONArray("friend_award");
            friendAward = new ArrayList<Integer>();
            for (int i = 0; i < faList.length(); i++) {
                // Elements go through toString and Integer.parseInt, so both 5 and "5" become 5. A
                // value such as 1.5 or a word throws NumberFormatException, which is not a
                // JSONException.
                friendAward.add(Integer.parseInt(faList.get(i).toString()));
            }
           
            JSONArray levelsList = jsonObject.getJSONArray("levels");
            levels = new ArrayList<Integer>();
            for (int i = 0; i < levelsList.length(); i++) {
                levels.add(Integer.parseInt(levelsList.get(i).toString()));
            }
            
            // GameConfig.coins gets the number of friend_award entries, not their sum; for [0,1,1]
            // it becomes 3.
            GameConfig.coins = faList.length(); 
            
            selfInfo = jsonObject.getInt("selfinfo");
            levelsScores = jsonObject.getInt("levels_scores");
            isCourse    = jsonObject.getInt("is_course");
            apkVersion  = jsonObject.getString("apk_version");
            apkUrl      = jsonObject.getString("apk_url");
            // As with max_endless_is_this_week, any value other than 1 gives false.
            apkMustUpgrade= jsonObject.getInt("apk_must_upgrade") == 1;
            // Kept raw; isTokenValid turns it into a boolean.
            tokenIsError  = jsonObject.getInt("tokeniserror");
            
            a_2.b("APK User V:" + apkVersion + "--" + apkUrl);
            
            // Each task entry must be an object with id and count. achieve_task below uses the
            // same shape.
            JSONArray todayJa = jsonObject.getJSONArray("today_task");
            todayTask = new ArrayList<ProgressRecord>();
            for(int i = 0;i < todayJa.length();++i) {
                int id = todayJa.getJSONObject(i).getInt("id");
                int count = todayJa.getJSONObject(i).getInt("count");
                todayTask.add(new ProgressRecord(id, count));
            }
            
            JSONArray achieveJa = jsonObject.getJSONArray("achieve_task");
            achieveTask = new ArrayList<ProgressRecord>();
            for(int i = 0;i < achieveJa.length();++i) {
                int id = achieveJa.getJSONObject(i).getInt("id");
                int count = achieveJa.getJSONObject(i).getInt("count");
                achieveTask.add(new ProgressRecord(id, count));
            }
            
            JSONArray starJa = jsonObject.getJSONArray("stars");
            stars = new ArrayList<Integer>();
            for (int i = 0; i < starJa.length(); i++) {
                stars.add(Integer.parseInt(starJa.get(i).toString()));
            }
            // allstars is taken from the server as its own key, not summed from the stars list.
            allStars = jsonObject.getInt("allstars");   
            
            // buy_hp_count feeds both getBuyHpCount and getPlayerLevel.
            buyHpCount = jsonObject.getInt("buy_hp_count");
            clubLevel  = jsonObject.getInt("clublevel");
            clubExp    = jsonObject.getInt("clubexp");
            
            JSONArray babyArray = jsonObject.getJSONArray("baby_is_present");
            babyIsPresent = new ArrayList<Integer>();
            for(int i = 0;i < babyArray.length();++i){
                babyIsPresent.add(Integer.parseInt(babyArray.get(i).toString()));
            }
            // new_items and new_weapons share the id, count, level and exp entry shape, and both
            // become SlotEntry lists.
            JSONArray newItemsArray = jsonObject.getJSONArray("new_items");
            newItems = new ArrayList<SlotEntry>();
            for(int i = 0;i < newItemsArray.length();++i){
                int id = newItemsArray.getJSONObject(i).getInt("id");
                int count = newItemsArray.getJSONObject(i).getInt("count");
                int level = newItemsArray.getJSONObject(i).getInt("level");
                int exp = newItemsArray.getJSONObject(i).getInt("exp");
                newItems.add(new SlotEntry(id, count, level, exp));
            }
            
            JSONArray newWeaponsArray = jsonObject.getJSONArray("new_weapons");
            newWeapons = new ArrayList<SlotEntry>();
            for(int i = 0;i < newWeaponsArray.length();++i){
                int id = newWeaponsArray.getJSONObject(i).getInt("id");
                int count = newWeaponsArray.getJSONObject(i).getInt("count");
                int level = newWeaponsArray.getJSONObject(i).getInt("level");
                int exp = newWeaponsArray.getJSONObject(i).getInt("exp");
                newWeapons.add(new SlotEntry(id, count, level, exp));
            }
            
            // Each skill becomes a two-int array, with index 0 holding skillid and index 1 holding
            // skilllevel.
            skills = new ArrayList<int[]>();
            JSONArray skillsArray = jsonObject.getJSONArray("skills");
            for(int i = 0;i < skillsArray.length();++i){
                int id = skillsArray.getJSONObject(i).getInt("skillid");
                int level = skillsArray.getJSONObject(i).getInt("skilllevel");
                skills.add(new int[]{id,level});
            }
            
            // randbaby entries are not kept on the response. Each entry with babyid below 4 is
            // passed straight to TreasureBoxDialog.setFreeState, and ids of 4 or more are read and
            // dropped. For babyid 2, babycount 1 and babytime 600, the call is setFreeState(2, 1,
            // 600).
            JSONArray randBabyArray = jsonObject.getJSONArray("randbaby");
            for(int i = 0;i < randBabyArray.length();++i){
                int id = randBabyArray.getJSONObject(i).getInt("babyid");
                int count = randBabyArray.getJSONObject(i).getInt("babycount");
                int time = randBabyArray.getJSONObject(i).getInt("babytime");

                if(id < 4){
                    TreasureBoxDialog.setFreeState(id, count, time);
                }
            }
            
            statiLoginTimes = jsonObject.getInt("stati_login_times");
            JSONArray statiLoginAwardArray = jsonObject.getJSONArray("stati_login_award");
            // stati_login_award, stati_level_award and first_charges become int arrays sized
            // exactly to their JSON arrays, so an empty JSON array gives a length-0 array, not
            // null.
            statiLoginAward = new int[statiLoginAwardArray.length()];
            for(int i = 0;i < statiLoginAwardArray.length();++i){
                statiLoginAward[i] = statiLoginAwardArray.getInt(i);
            }
            monthCardEndTime = jsonObject.getInt("month_card_end_time");
            monthCardStatus = jsonObject.getInt("month_card_status");
            JSONArray statiLevelAwardArray = jsonObject.getJSONArray("stati_level_award");
            statiLevelAward = new int[statiLevelAwardArray.length()];
            for(int i = 0;i < statiLevelAwardArray.length();++i){
                statiLevelAward[i] = statiLevelAwardArray.getInt(i);
            }
            
            JSONArray firstChargeArray = jsonObject.getJSONArray("first_charges");
            firstCharges = new int[firstChargeArray.length()];
            for(int i = 0;i < firstChargeArray.length();++i){
                firstCharges[i] = firstChargeArray.getInt(i);
            }
            
            newPresentBag = jsonObject.getInt("new_present_bag");
            isHpPresent =  jsonObject.getInt("is_hp_present") ;
            
            // All 20 slots are rewritten on every parse. A 3-element array fills indices 0 to 2
            // and zeroes 3 to 19, and any elements past the 20th are ignored.
            JSONArray infoArray = jsonObject.getJSONArray("new_course_info");
            for(int i = 0; i < newCourseInfo.length;++i){
                if(i < infoArray.length()){
                    newCourseInfo[i] = infoArray.getInt(i);
                }else{
                    newCourseInfo[i] = 0;
                }
            }
            // Uses the same eight copydata keys and field mapping as CopyFinishResponse and
            // ResetLadderResponse, so a new PlayerData field read from copydata has to be added in
            // each.
            JSONObject copyDataJsonObject = jsonObject.getJSONObject("copydata");
            copyData.goldCdTime = copyDataJsonObject.getInt("goldcdtime");
            copyData.goldChallengeTimes = copyDataJsonObject.getInt("goldchallengetimes");
            copyData.snipeCdTime = copyDataJsonObject.getInt("snipecdtime");
            copyData.snipeChallengeTimes = copyDataJsonObject.getInt("snipechallengetimes");
            copyData.snowCdTime = copyDataJsonObject.getInt("snowcdtime");
            copyData.snowChallengeTimes = copyDataJsonObject.getInt("snowchallengetimes");
            copyData.ladderLevelId = copyDataJsonObject.getInt("ladderlevelid");
            copyData.ladderResetTimes = copyDataJsonObject.getInt("ladderresettimes");
            
        }
    }
}
