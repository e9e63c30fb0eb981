-- Stand-in backend, core area: accounts, profiles, class lists, home-screen content.
-- Columns are named like the JSON keys the app reads (NULL is answered as ""). Filter columns are
-- VARCHAR so optional filters (:X = '' OR col = :X) never convert '' to a number.
CREATE TABLE account (login_as VARCHAR, id VARCHAR, mobile VARCHAR, password VARCHAR,
  firebase_id VARCHAR, active VARCHAR DEFAULT '1', PRIMARY KEY (login_as, id));
CREATE TABLE teacher (id INT PRIMARY KEY, UserName VARCHAR, EmailID VARCHAR,
  Board VARCHAR, user_type VARCHAR DEFAULT '2', profile_pic VARCHAR,
  class_name VARCHAR, section VARCHAR, medium VARCHAR);
CREATE TABLE student (id INT AUTO_INCREMENT PRIMARY KEY, Section VARCHAR, profile_pic VARCHAR,
  profile_st VARCHAR DEFAULT '1', AdmissionNo VARCHAR, ENClass VARCHAR, StudentFN VARCHAR, StudentMN VARCHAR,
  StudentLN VARCHAR, FatherFN VARCHAR, FatherMN VARCHAR, FatherLN VARCHAR, MotherFN VARCHAR, MotherMN VARCHAR,
  MotherLN VARCHAR, GuardianFN VARCHAR, GuardianLN VARCHAR, GRelation VARCHAR, CurrentCity VARCHAR, Gender VARCHAR,
  Category VARCHAR, Religion VARCHAR, AddressPermanent VARCHAR, AddressCurrent VARCHAR, DOB VARCHAR, JoinDT VARCHAR,
  BusFacility VARCHAR, BusFrm VARCHAR, BroSis VARCHAR, Attachments VARCHAR, MotMob VARCHAR, "Cast" VARCHAR,
  SMSNo VARCHAR, Status VARCHAR, SSession VARCHAR, SType VARCHAR, Email VARCHAR, Aadhar VARCHAR,
  placeofBirth VARCHAR, MTongue VARCHAR, Medium VARCHAR, BloodGroup VARCHAR, Nationality VARCHAR, FeeType VARCHAR,
  House VARCHAR, StudentId VARCHAR, AdmittedCls VARCHAR, Cpincode VARCHAR, Ppincode VARCHAR, Ccountry VARCHAR,
  Pcountry VARCHAR, Cstate VARCHAR, Pstate VARCHAR, Cdistrict VARCHAR, Pdistrict VARCHAR, Ctaluka VARCHAR,
  Ptaluka VARCHAR, Pcity VARCHAR, Fatoccupation VARCHAR, Motoccupation VARCHAR, Fateducation VARCHAR,
  Moteducation VARCHAR, Fatincome VARCHAR, Motincome VARCHAR, Fatno VARCHAR, Fatwhatsappno VARCHAR,
  Motwhatsappno VARCHAR, Schname VARCHAR, Schpassingyear VARCHAR);
CREATE TABLE class_master (CLID INT AUTO_INCREMENT PRIMARY KEY, CLName VARCHAR, section VARCHAR, Medium VARCHAR);
CREATE TABLE subject (Subject_Id INT AUTO_INCREMENT PRIMARY KEY, ClassName VARCHAR, Medium VARCHAR, Subject_Name VARCHAR);
CREATE TABLE chapter (chapter_id INT AUTO_INCREMENT PRIMARY KEY, subject_id VARCHAR, chapter_name VARCHAR);
CREATE TABLE website (id INT AUTO_INCREMENT PRIMARY KEY, website VARCHAR, website_desc VARCHAR);
CREATE TABLE video_lecture (id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR, video_code VARCHAR,
  des VARCHAR, created_date VARCHAR, teacher_id VARCHAR, class_name VARCHAR,
  section VARCHAR, medium VARCHAR, subject_name VARCHAR, chapter_name VARCHAR);
CREATE TABLE innovation (id INT AUTO_INCREMENT PRIMARY KEY, title VARCHAR, description VARCHAR,
  video_code VARCHAR, created_date VARCHAR);
CREATE TABLE topper (id INT AUTO_INCREMENT PRIMARY KEY, student_id INT, percentage VARCHAR);
CREATE TABLE online_class (id INT AUTO_INCREMENT PRIMARY KEY, teacher_id VARCHAR, zoom_meeting_id VARCHAR,
  zoom_meeting_passcode VARCHAR, title VARCHAR, class_name VARCHAR, section VARCHAR, medium VARCHAR,
  created_date VARCHAR, end_date VARCHAR, video_service_flag VARCHAR DEFAULT '0', is_end VARCHAR DEFAULT '0',
  code VARCHAR);
-- Base tables of the notice, homework and activity areas (they add columns with ALTER TABLE);
-- read_item marks what a student has read (kind 'noti', 'hw' or 'act'): unread = not in it.
CREATE TABLE notification (Noti_ID INT AUTO_INCREMENT PRIMARY KEY, notification VARCHAR, teacher_id VARCHAR,
  class_name VARCHAR, section VARCHAR, medium VARCHAR, D_O_N VARCHAR);
CREATE TABLE homework (id INT AUTO_INCREMENT PRIMARY KEY, questions VARCHAR, teacher_id VARCHAR,
  class_name VARCHAR, section VARCHAR, medium VARCHAR, subject_name VARCHAR, hdate VARCHAR);
CREATE TABLE activity (id INT AUTO_INCREMENT PRIMARY KEY, activity VARCHAR, teacher_id VARCHAR,
  class_name VARCHAR, section VARCHAR, medium VARCHAR, adate VARCHAR);
CREATE TABLE read_item (student_id VARCHAR, kind VARCHAR, item_id VARCHAR, PRIMARY KEY (student_id, kind, item_id));
CREATE TABLE attendance (id INT AUTO_INCREMENT PRIMARY KEY, AdmissionID VARCHAR, AttendDate VARCHAR,
  AttendStatus VARCHAR, attendance_time VARCHAR, teacher_id VARCHAR);
