-- Stand-in backend, homework area. A homework's photos (HomeworkImages/) and PDF (HomeworkPDF/); ap_status
-- '0' waits for approval, '1' approved (students see it), '2' cancelled; ap_msg is the approval text (NULL
-- while waiting, answered as "null" as the app expects).
ALTER TABLE homework ADD COLUMN (photo1 VARCHAR DEFAULT '', photo2 VARCHAR DEFAULT '', photo3 VARCHAR DEFAULT '',
  pdf_location VARCHAR DEFAULT '', ap_status VARCHAR DEFAULT '0', ap_msg VARCHAR);
-- A student's answer file (StudentHomeworkSubmitPDF/), replaced by the teacher's checked copy when checked.
CREATE TABLE homework_submission (ST_HOME_ID INT AUTO_INCREMENT PRIMARY KEY, HOMEWORK_ID VARCHAR, ADMISSION_ID VARCHAR,
  PDF_LOCATION VARCHAR, IS_CHECKED VARCHAR DEFAULT '0', CHECKED_BY VARCHAR, SUBMISSION_DATE VARCHAR,
  UNIQUE (HOMEWORK_ID, ADMISSION_ID));
-- The teacher's mark per student and homework: 'Done' or 'Not Done'.
CREATE TABLE homework_status (hid VARCHAR, AdmissionId VARCHAR, homework_status VARCHAR, PRIMARY KEY (hid, AdmissionId));
