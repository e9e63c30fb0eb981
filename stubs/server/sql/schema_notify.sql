-- Stand-in backend, notify area: notices and school activities, each approved or cancelled by the admin
-- (ap_status '0' pending, '1' approved, '2' cancelled; ap_msg the status text), message templates, activity types.
ALTER TABLE notification ADD COLUMN (noti_time VARCHAR, NotificationType VARCHAR DEFAULT 'S', teacher_ids VARCHAR,
  teacher_name VARCHAR, photo1 VARCHAR DEFAULT '', photo2 VARCHAR DEFAULT '', photo3 VARCHAR DEFAULT '',
  ap_status VARCHAR DEFAULT '0', ap_msg VARCHAR);
ALTER TABLE activity ADD COLUMN (admission_id VARCHAR, admission_no VARCHAR, Atype VARCHAR, ASubject VARCHAR,
  teacher_name VARCHAR, photo1 VARCHAR DEFAULT '', photo2 VARCHAR DEFAULT '', photo3 VARCHAR DEFAULT '',
  ap_status VARCHAR DEFAULT '0', ap_msg VARCHAR);
CREATE TABLE template (id INT AUTO_INCREMENT PRIMARY KEY, tem_type VARCHAR, tem_msg VARCHAR);
CREATE TABLE activity_type (id INT AUTO_INCREMENT PRIMARY KEY, type VARCHAR);
